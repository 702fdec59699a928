package brasanex.shut.upgrade.gui;

import brasanex.shut.upgrade.LogFile;
import brasanex.shut.upgrade.ToolCaption;

/**
 * Reads the output lines of the flash tool mgeFTL:
 * "Error: ..." when the upgrade failed, "NMC error: ..." when the network card
 * failed it, "Upgrade successful" at the end of a port upgrade and
 * "NMC checksum OK: ..." (twice) at the end of a network card upgrade.
 * The replies "NMC card unreachable" and "NMC card access unauthorized" are
 * left to the caller.
 */
public class MessageCenter
{
    private static final String ERROR = "Error:";
    private static final String NMC_ERROR = "NMC error:";
    private static final String SUCCESSFUL = "Upgrade successful";
    private static final String NMC_CHECKSUM = "NMC checksum OK";

    private String errorLine = "";

    public boolean isError(String line)
    {
        return catchError(line, ERROR);
    }

    public boolean isNmcError(String line)
    {
        return catchError(line, NMC_ERROR);
    }

    public boolean isSuccessful(String line)
    {
        return line != null && line.trim().startsWith(SUCCESSFUL);
    }

    public boolean isNmcSuccessfulChecksum(String line)
    {
        return line != null && line.trim().startsWith(NMC_CHECKSUM);
    }

    /**
     * @return the last error line, with a caption the user can read
     */
    public Exception getException()
    {
        return new Exception(ToolCaption.getCaption("flash.tool.error") + "\n" + errorLine);
    }

    private boolean catchError(String line, String start)
    {
        if (line == null || line.trim().startsWith(start) == false)
        {
            return false;
        }
        errorLine = line.trim();
        LogFile.getInstance().error("MessageCenter : flash tool error=" + errorLine);
        return true;
    }
}
