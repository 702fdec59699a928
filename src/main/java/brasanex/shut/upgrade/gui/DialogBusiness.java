/*
 * Drives a firmware-upgrade dialog. It reacts to the dialog's buttons and radio panel, finds the
 * attached UPS or PDU over a local port or over SNMP, reads the device's firmware data into the
 * comparison table, runs an external upgrade command and checks the result. Button listeners start
 * DeviceMesTask or UpgradeTask on new threads. Both tasks lock the controls through the running
 * flag, stop and start a BilServer around the device talk, and cache the detected device type in
 * mesTypeByPort for later runs. While an upgrade runs, the timing flag keeps a TimerTask thread
 * updating the elapsed-time label and the progress bar. A language-change path snapshots the
 * entered values, rebuilds the dialog's panel and writes the values back.
 */
package brasanex.shut.upgrade.gui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import brasanex.cap.LangItem;
import brasanex.cap.ResourceStr;
import brasanex.log.Debug;
import brasanex.shut.upgrade.Constants;
import brasanex.shut.upgrade.Factory;
import brasanex.shut.upgrade.GuiUtil;
import brasanex.shut.upgrade.LogFile;
import brasanex.shut.upgrade.MesFile;
import brasanex.shut.upgrade.MesUtil;
import brasanex.shut.upgrade.ToolCaption;
import brasanex.shut.upgrade.config.AutoCollectFile;
import brasanex.shut.upgrade.config.ConfigFile;
import brasanex.shut.upgrade.config.EraseTimeFile;
import brasanex.shut.upgrade.device.MesDevice;
import brasanex.shut.upgrade.device.MesPDUPort;
import brasanex.shut.upgrade.device.MesUPSSnmp;
import brasanex.shut.upgrade.device.TeOptionKeyMaker;
import brasanex.shut.upgrade.device.command.CommandSender;
import brasanex.shut.upgrade.device.command.Commander;
import brasanex.shut.upgrade.device.command.PortCommander;
import brasanex.shut.upgrade.device.command.SnmpCommander;
import brasanex.shut.upgrade.device.discriminator.DellPDUDiscriminator;
import brasanex.shut.upgrade.device.discriminator.Discriminator;
import brasanex.shut.upgrade.device.discriminator.IbmEatonPDUDiscriminator;
import brasanex.shut.upgrade.device.discriminator.UPSDiscriminator;
import brasanex.shut.upgrade.device.discriminator.comport.ComPDUUtil;
import brasanex.shut.upgrade.gui.ibm.ComponentValues;
import brasanex.shut.upgrade.server.BilServer;
import brasanex.shut.upgrade.server.Server;
import brasanex.shut.upgrade.xml.XMLUtil;
import brasanex.tool.Strtool;
import brasanex.tool.Tool;

/**
 * Works on the components taken from the GuiObjects given to its constructor. It passes itself as
 * the CommandSender to every stop and start call on a BilServer.
 */
public class DialogBusiness implements CommandSender
{
    /**
     * Owner of every message box shown here; during a language change it is cast to its dialog
     * subclass to rebuild the panel and reach that dialog's current GuiObjects.
     */
    private BaseUpgradeDlg parent;

    /**
     * Holds the device column and the file column side by side; validation, the upgrade-time
     * estimate, the channel and the offline flag are all read from it.
     */
    private MesCompareTable table; // the table data model
    private SpecialBar progressBar;
    private FileChooser chooser;
    private PanelRadio panelRadio;
    private PanelNMC panelNMC;
    /**
     * Shown together with the progress bar only while timing is set, as repaintDlg decides.
     */
    private JPanel barPanel;
    private JLabel timerLabel;

    private FixButtonEx btUpsMes;
    private FixButtonEx btUpgrade;
    private FixButtonEx btClose;
    private FixButtonEx btTest;

    /**
     * Path of the last firmware file read. readFirmwareFile skips re-reading while the chooser
     * still holds this path, unless it is forced.
     */
    private String    firmwareFile = "";
    /**
     * Standard output of the last upgrade command, one entry per line, each ending in a newline;
     * checkCmdReply searches it for the NMC reply texts.
     */
    private String    cmdReply = "";
    /**
     * Expected upgrade duration in seconds, taken from the table. The timer divides elapsed
     * seconds by it, and the duration-learning step averages the measured time against it.
     */
    private int upgradeSeconds;
    /**
     * Set by UpgradeTask only when post-upgrade validation passes, and cleared by initTimer. The
     * timer thread reads it once its loop ends to decide whether to mark the bar complete.
     */
    private boolean upgradeOk;
    /**
     * True while a task owns the dialog. Both tasks return at once when it is already set, and
     * setRunning enables or disables the controls from it.
     */
    private boolean running;
    /**
     * Loop condition of TimerTask; clearing it ends the timer thread within about one second.
     */
    private boolean timing;
    /**
     * Device type found by detection. It is kept between runs, so a later run can start the port
     * server directly instead of running the discriminators again.
     */
    private int mesTypeByPort = Constants.MES_TYPE_UNKNOWN_BY_PORT;
    /**
     * Set only after DeviceMesTask has read device data successfully. UpgradeTask then keeps the
     * table's device rows and skips its own read, and it clears the flag when it finishes.
     */
    private boolean isButtonUpsMessageExecuted = false;
    /**
     * Style flag from the constructor. It decides whether the language combo is locked with the
     * other controls and which PDU discriminators take part in detection.
     */
    private boolean isIbmEatonStyle = false;
    private JComboBox langCombo;
    /**
     * Receives component references from guiObjects in saveToOld just before a language change
     * snapshots their values.
     */
    private GuiObjects guiObjectsOld;
    private GuiObjects guiObjects;

    // for IBM upgrade dlg
    private ComponentValues componentValues = new ComponentValues();

    /**
     * Starts true, so while no PDU port has been selected, a cached pass-through PDU type is never
     * reused directly and detection runs again. Each task recomputes it from the selected port
     * when there is one.
     */
    private boolean       isPassThroughExpired                  = true;

    /**
     * Port chosen by the first PDU discriminator; null until that discriminator finds a device,
     * and used afterwards for the pass-through checks.
     */
    private String selectedPduPort = null;

    /**
     * Outcome of the last command: 1 for success, 0 when no command ran, -1 for failure, as the
     * log lines in the tasks spell out. It is also forced to -1 when a device reports boot-loader
     * mode, and it chooses which pass-through check the next task runs.
     */
    private int upgradeResult = 0;

    /**
     * Compared with one company constant in both tasks; when the two are equal, the UPS
     * discriminator step is skipped.
     */
    private int whichCompany = -1;


    /**
     * Copies each control reference out of guiComponents once. Later changes to that GuiObjects
     * are not seen by these fields, which matters after a language change rebuilds the panel.
     */
    public DialogBusiness(int whichCompany, BaseUpgradeDlg parent, GuiObjects guiComponentsOld, GuiObjects guiComponents, boolean isIbmEatonStyle)
    {
    	this.whichCompany = whichCompany;
        this.parent = parent;
        this.guiObjectsOld = guiComponentsOld;
        this.guiObjects = guiComponents;
        this.table = guiComponents.getTable();
        this.progressBar = guiComponents.getProgressBar();
        this.chooser = guiComponents.getChooser();
        this.panelRadio = guiComponents.getPanelRadio();
        this.panelNMC = guiComponents.getPanelNMC();
        this.barPanel = guiComponents.getBarPanel();
        this.timerLabel = guiComponents.getTimerLabel();

        this.btUpsMes = guiComponents.getBtUpsMes();
        this.btUpgrade = guiComponents.getBtUpgrade();
        this.btClose = guiComponents.getBtClose();
        this.btTest = guiComponents.getBtTest();
        this.isIbmEatonStyle = isIbmEatonStyle;
        this.langCombo = guiComponents.getLangCombo();
    }

    /**
     * Stops the server through a fresh BilServer instance. Any exception is swallowed, so a
     * failure here never reaches the caller.
     */
    public void stopBilServer()
    {
        try
        {
            Server bilServer = new BilServer();
            bilServer.stopBilServer(this);
        }
        catch (Exception e)
        {
            // just shutdown
        }
    }

    /**
     * Loads the reference number, version and channel from the chosen firmware file into the file
     * column of the table. Without force it acts only when the path is non-empty and differs from
     * firmwareFile, and it returns true when nothing had to be read. Example: an unforced call
     * with the same path as last time returns true and touches nothing. A forced call with a blank
     * path shows "no.file" and returns false.
     */
    private boolean readFirmwareFile(boolean force)
    {
        String pathFile = chooser.getPathFile();
        if ((pathFile.length() != 0 && pathFile.equals(firmwareFile) == false)
                || force)
        {
            // firmwareFile is updated before reading, so a file that fails is not read again on
            // the next unforced event with the same path. The file rows are cleared first, so old
            // values never stay beside a new path.
            firmwareFile = pathFile;
            table.resetFileMes();
            // Reached when force is set and the path is blank; the message is shown and false is
            // returned.
            if (pathFile == null || pathFile.trim().length() == 0)
            {
                String message = ToolCaption.getCaption("no.file");
                Tool.showMessage(this.parent, message, ToolCaption.getShortTitle());

                return false;
            }
            MesFile mesFile = null;
            try
            {
                mesFile = new MesFile(pathFile);
                String refNumber = mesFile.getReferenceNumber();
                String version = mesFile.getVersion();
                // The table rows are filled before the emptiness check, so a file missing either
                // value still shows what was found.
                table.setDataFile(MesCompareTable.ROW_REFNUM, refNumber);
                table.setDataFile(MesCompareTable.ROW_VERSION, version);
                table.setChannel(mesFile.getChannel());
                // An empty reference number or an empty version counts as a format error, even
                // though the file opened.
                if (refNumber.length() == 0 || version.length() == 0)
                {
                    String message = ToolCaption.getCaption("file.format.error");
                    Tool.showMessage(this.parent, message, ToolCaption.getShortTitle());
                    return false;
                }

            }
            catch (Exception e2)
            {
                // Any exception while opening or parsing the file is reported with the same
                // caption as a missing file.
                String message = ToolCaption.getCaption("no.file");
                Tool.showMessage(this.parent, message, ToolCaption.getShortTitle());
                return false;
            }
        }
        return true;
    }

    /**
     * Asks the device to fill the table's device column and returns true on success. A device in
     * boot-loader mode still counts as read, but upgradeResult is forced to -1. The next task then
     * checks pass-through with the user-name test instead of the pass-through-mode test.
     */
    private boolean readDeviceFirmware(MesDevice mesDevice, boolean isErrorShowed)
    {
        if (mesDevice.readDeviceFirmware(table))
        {
            if(mesDevice.isBootLoader())
            {
                upgradeResult = -1;
            }
            return true;
        }
        else
        {
            // The post-upgrade retry loops pass false, so failed attempts there stay silent.
            if (isErrorShowed)
            {
                String error = ToolCaption.getCaption(mesDevice.getError());
                // When the device reports a second caption id, its text is appended to the first
                // error on a new line, giving a two-line message.
                String capid2 = mesDevice.getError2();
                if (capid2 != null)
                {
                    error = error + "\r\n";
                    error = error + ToolCaption.getCaption(capid2);
                }
                Tool.showMessage(this.parent, error, ToolCaption.getShortTitle());
            }

            return false;
        }
    }

    /**
     * Picks the final message after an upgrade or a test run. In SNMP mode, either NMC reply text
     * anywhere in cmdReply takes priority and gives the authentication caption. Otherwise
     * validAfterUpgrade decides between the validation-error caption and the success caption.
     */
    public void checkCmdReply()
    {
        if ((panelRadio.isNMC() == true) &&
            ((cmdReply.indexOf("NMC card unreachable") >= 0) ||
             (cmdReply.indexOf("NMC card access unauthorized") >= 0)))
        {
            Tool.showMessage(parent, ToolCaption.getCaption("nmc.http.authentication.error"),ToolCaption.getShortTitle());
        }
        else if (validAfterUpgrade() == false)
        {
            Tool.showMessage(parent, ToolCaption.getCaption("upgrade.error.validate.data"),ToolCaption.getShortTitle());
        }
        else
        {
            Tool.showMessage(parent, ToolCaption.getCaption("upgrade.success"),ToolCaption.getShortTitle());
        }
    }

    /**
     * Checks the table before an upgrade: force mode uses validDataForce, normal mode uses
     * validData, and both receive the parent dialog. A false result stops the upgrade before any
     * command is built or run.
     */
    public boolean validateUpgrade()
    {
    	LogFile.getInstance().debug("Logged : DialogBusiness : validateUpgrade() : begin");
        if (panelRadio.isForce() == true)
        {
        	LogFile.getInstance().debug("Logged : DialogBusiness : validateUpgrade() : isForce=true");
            if (table.validDataForce(parent) == false)
            {
                return false;
            }
        }
        else
        {
        	LogFile.getInstance().debug("Logged : DialogBusiness : validateUpgrade() : isForce=false");
            if (table.validData(parent) == false)
            {
                return false;
            }
        }
        LogFile.getInstance().debug("Logged : DialogBusiness : validateUpgrade() : end");
        return true;
    }

    /**
     * Delegates to the table's post-upgrade check. UpgradeTask uses it to choose the
     * restart-and-reread path and to set upgradeOk, and checkCmdReply uses it to pick the final
     * message.
     */
    public boolean validAfterUpgrade()
    {
        if (!table.validDataAfterUpgrade())
        {
            return false;
        }
        return true;
    }

    /**
     * Clears upgradeOk and resets the label to "00:00" and the bar to zero. Callers set timing
     * first and start the timer thread after this call.
     */
    public void initTimer()
    {
        setUpgradeOk(false);
        timerLabel.setText("00:00");
        progressBar.setValue(0);
    }

    public void setTimer(String value)
    {
        timerLabel.setText(value);
    }

    public boolean getTiming()
    {
        return timing;
    }

    public void setTiming(boolean timing)
    {
        this.timing = timing;
    }

    public boolean getRunning()
    {
        return running;
    }

    /**
     * Does nothing when the value is unchanged, so repeated calls neither toggle controls nor
     * repaint. While running, the chooser, the radio panel, the device-data, upgrade and close
     * buttons, and the language combo in the alternate style are disabled. When the task finishes,
     * the NMC panel is re-enabled only if SNMP mode is selected. The test button is never changed
     * here.
     */
    public void setRunning(boolean running)
    {
        if (this.running == running)
        {
            return;
        }
        this.running = running;
        chooser.setEnable(this.running == false);
        panelRadio.setEnable(this.running == false);
        panelNMC.setEnable((panelRadio.isNMC() == true) &&
                           (this.running == false));
        btUpsMes.setEnabled(this.running == false);
        btUpgrade.setEnabled(this.running == false);
        btClose.setEnabled(this.running == false);
        if (isIbmEatonStyle && langCombo != null)
        {
            langCombo.setEnabled(this.running == false);
        }
        repaintDlg();
    }

    /**
     * The level argument is ignored; every message goes to the log file at info level.
     */
    private void appendWarning(String value, int level)
    {
        LogFile.getInstance().info(value);
    }

    private void appendWarning(String value)
    {
        appendWarning(value, 0);
    }



    /**
     * Starts the command without waiting for it and without reading its output; a null or empty
     * command is ignored.
     */
    public void exeCommand(String command) throws IOException
    {
        if (command == null || command.length() == 0)
        {
            return;
        }
        appendWarning("CMD : " + command, 1);
        Runtime run = Runtime.getRuntime();
        run.exec(command);
    }


    /**
     * Runs the upgrade command, reads its standard output line by line, and returns 1 on success
     * or -1 otherwise. It starts a TimerTask first, so timing must already be set, or the timer
     * thread ends at once. Each line is logged and tested by a MessageCenter. An error line sets
     * upgradeResult to -1 and throws the exception taken from that MessageCenter. The final result
     * is also stored in upgradeResult.
     */
    public int exeCommandInDetail(String command) throws Exception
    {
        int result = -1;
        if (command == null || command.length() == 0)
            return result;
        // Cleared first, so checkCmdReply sees only this run's output.
        cmdReply = "";
        appendWarning("CMD : " + command, 1);
        Runtime run = Runtime.getRuntime();
        Process process = run.exec(command);
        LogFile.getInstance().info("Progress bar start working!");
        Thread t = new Thread(new TimerTask());
        t.start();
        InputStream in = process.getInputStream();
        InputStreamReader inr = new InputStreamReader(in);
        BufferedReader r = new BufferedReader(inr);
        String line;
        int forNmcCount = 0;
        MessageCenter errorCenter = new MessageCenter();
        // The loop ends at end of stream, which comes when the process closes its standard output,
        // unless a break or an error ends it earlier.
        while ( (line = r.readLine()) != null)
        {
            appendWarning(line);
            // In SNMP mode a checksum line is only counted; it is not tested against the error or
            // success patterns.
            if (panelRadio.isNMC() && errorCenter.isNmcSuccessfulChecksum(line))
            {
                 // NMC upgrade succeeded once the checksum line has been seen twice
                 if((++forNmcCount) == 2)
                 {
                     // The break skips appending this line to cmdReply and leaves the rest of the
                     // output unread.
                     result = 1;
                     break;
                 }
            }
            else
            {
                if(panelRadio.isNMC() && errorCenter.isNmcError(line))
                {
                    upgradeResult = -1;
                    throw errorCenter.getException();
                }
                // The generic checks run for every non-checksum line in both modes. The error test
                // comes first, so a line matching both patterns counts as an error.
                if (errorCenter.isError(line))
                {
                    upgradeResult = -1;
                    throw errorCenter.getException();
                }
                else if (errorCenter.isSuccessful(line))
                {
                    // Once set, result stays 1, because later lines that are neither errors nor
                    // success leave it alone. Example: a success line followed by two plain lines
                    // gives 1, and output with no success line at all gives -1.
                    result = 1;
                }
            }

            // The newline is added so that the text searches in checkCmdReply run over the whole
            // output with lines kept apart.
            cmdReply += line;
            cmdReply += '\n';
        }

        LogFile.getInstance().debug("Logged : DialogBusiness : exeCommandEx(String command) : result=" + result);
        upgradeResult = result;
        return result;
    }

    public boolean isUpgradeOk()
    {
        return upgradeOk;
    }

    public void setUpgradeOk(boolean upgradeOk)
    {
        this.upgradeOk = upgradeOk;
    }

    /**
     * Reloads captions from the current resource into the chooser, both panels, the three main
     * buttons and the table headings.
     */
    public void languageChanged()
     {
         ResourceStr resource = ToolCaption.getResource();

         chooser.languageChanged(resource);
         panelRadio.languageChanged(resource);
         panelNMC.languageChanged(resource);

         btUpsMes.languageChanged(resource);
         btUpgrade.languageChanged(resource);
         btClose.languageChanged(resource);
         table.tableChangedCaption();
     }

     /**
      * Shows the progress bar and its panel only while timing. It re-applies the NMC detail state
      * read at entry, reloads the NMC captions, and then lets the parent recompute its bounds.
      */
     public void repaintDlg()
     {
         boolean isDetailShowed = panelNMC.getDetailShowed();
         progressBar.setVisible(getTiming());
         barPanel.setVisible(getTiming());
         panelNMC.setDetailShowed(isDetailShowed);

         panelNMC.languageChanged(ToolCaption.getResource());

         parent.setBoundsDynamic();
     }


    /**
     * Runs on its own thread once per second while timing is set, writing the elapsed time as
     * mm:ss and a percentage of upgradeSeconds to the bar. After the loop it marks the bar
     * complete only if upgradeOk is already true.
     */
    class TimerTask implements Runnable
    {
        private long start;
        public void run()
        {
            Debug.out.println("TimerTask start");
            start = System.currentTimeMillis();
            // The flag is checked before each sleep, so the thread ends up to one second after
            // timing is cleared.
            while (getTiming())
            {
                try
                {
                    Thread.sleep(1000);
                }
                catch (Exception e)
                {
                }
                // Elapsed whole seconds, measured by the wall clock from when the thread started.
                int totalSec = (int) ( (System.currentTimeMillis() - start) /
                                      1000);
                int minute = totalSec / 60;
                int sec = totalSec % 60;
                // Zero-pads by prefixing "0" and keeping the right two characters. For 125
                // seconds, minute 2 and second 5 give "02:05"; 12 minutes gives "012", kept as
                // "12". From 100 minutes on, only the last two digits of the minute remain.
                String str = Strtool.right(("0" + minute), 2);
                str += ":" + Strtool.right(("0" + sec), 2);
                setTimer(str);
                // Integer percentage of the estimate, with no cap here: 60 s of 240 gives 25, and
                // 300 s of 240 gives 125.
                int value = (100 * totalSec) / upgradeSeconds;
                progressBar.setValue(value);
            }
            // UpgradeTask sets upgradeOk before it clears timing, so a validated upgrade is
            // already true when this check runs.
            if (upgradeOk)
            {
                progressBar.setCompleted();
            }
            Debug.out.println("TimerTask end");
        }
    }

    /**
     * Full upgrade run on a worker thread. It confirms force mode, reads the firmware file, reuses
     * or detects the device type, reads the device data and validates it, runs the upgrade
     * command, re-reads the device until it answers, learns the duration and shows the result.
     * Every early return comes before setRunning(true), except the no-device exit, which resets
     * running itself.
     */
    class UpgradeTask implements Runnable
    {
        public void run()
        {
        	long taskStart = System.currentTimeMillis();


            LogFile.getInstance().debug("");
            LogFile.getInstance().debug("UpgradeTask vs whichCompany=" + whichCompany);
            LogFile.getInstance().debug(
            "DialogBusiness : UpgradeTask inner class : Thread : begin");



            if (getRunning())
            {
                return;
            }
            // Device rows from an earlier read are kept only when the device-data button filled
            // them; otherwise they are cleared here.
            if (isButtonUpsMessageExecuted == false)
            {
                table.resetUpsMes();
            }

            // Force mode needs confirmation; any answer but OK ends the task before anything else
            // happens.
            if (panelRadio.isForce() == true)
            {
                int result = Tool.showConfirmMessage(parent,
                    ToolCaption.getCaption("force.upgrade"),
                    ToolCaption.getShortTitle());
                if (result != JOptionPane.OK_OPTION)
                {
                    return;
                }
            }
            // Forced, so the file column matches the chosen path at upgrade time even when the
            // path has not changed.
            if (readFirmwareFile(true) == false)
            {
                chooser.requestFocus();
                return;
            }
            // In SNMP mode, invalid NMC settings end the task while the controls are still
            // unlocked.
            if (panelRadio.isNMC() && panelNMC.validNMC() == false)
            {
                return;
            }

            LogFile.getInstance().debug(
            "DialogBusiness : UpgradeTask inner class : Thread : arrive 488");
            // From here on the controls stay locked until the task ends or the no-device exit.
            setRunning(true);
            // This single instance is used for every stop and start in the run, including the
            // final stop after the upgrade.
            Server bilServer = new BilServer();
            try
            {
                // Stops any server left from earlier. A failure is shown, but the task continues.
                bilServer.stopBilServer(DialogBusiness.this);
            }
            catch (Exception e)
            {
                // just continue
                appendWarning(e.getMessage(), 2);
                Tool.showMessage(parent, e.getMessage(), ToolCaption.getShortTitle());
            }
            LogFile.getInstance().info(
            "DialogBusiness : UpgradeTask inner class : to here 1 : stopserver : TakeTime=" +
            (System.currentTimeMillis() - taskStart));

            MesDevice mesDevice;

            appendWarning(
                "DialogBusiness : UpgradeTask inner class : Starting Server...");

            // SNMP mode skips port detection: the SNMP server is started, and a device of the SNMP
            // type is built with the panel's IP and community.
            if (panelRadio.isNMC())
            {
                XMLUtil.saveBauds(-1);
                try
                {
                    bilServer.startSnmpBilServer(DialogBusiness.this);
                }
                catch (Exception e)
                {
                    appendWarning(e.getMessage(), 2);
                    Tool.showMessage(parent, e.getMessage(),
                                     ToolCaption.getShortTitle());
                }
                // The SNMP type is stored in the cached type as well, and the table is told about
                // it below.
                mesTypeByPort = Constants.MES_TYPE_UPS_BY_SNMP;
                mesDevice = Factory.getMesUPS(mesTypeByPort);
                ((MesUPSSnmp)mesDevice).setRemoteIp(panelNMC.getIp());
                ((MesUPSSnmp)mesDevice).setCommunity(panelNMC.getCommunity());
            }
            else
            {
            	LogFile.getInstance().info(
                "DialogBusiness : UpgradeTask inner class : Thread : 9999999 selectedPduPort=" +
                selectedPduPort);
            	LogFile.getInstance().info(
                "DialogBusiness : UpgradeTask inner class : Thread : 9999999 mesTypeByPort=" +
                mesTypeByPort);
                // When a PDU port was chosen earlier, its pass-through state is checked again.
                // After a command that did not fail, pass-through counts as expired when the port
                // is no longer in pass-through mode. After a failure, it counts as expired when
                // isGetUserName reports true.
                if(selectedPduPort != null)
                {
                	LogFile.getInstance().info(
                    "DialogBusiness : UpgradeTask inner class : Thread : 9999999 COMMAND_EXCUTE_SUCESS = 1 vs COMMAND_NOT_EXCUTE=0 vs COMMAND_EXCUTE_FAIL = -1 upgradeResult=" +
                    upgradeResult);
                	if (upgradeResult != -1)
                	{
                		isPassThroughExpired = !ComPDUUtil.isStillPassThruMode(selectedPduPort);
                	}
                	else
                	{
                		isPassThroughExpired = ComPDUUtil.isGetUserName(selectedPduPort);
                	}
                }
                LogFile.getInstance().info(
                "DialogBusiness : UpgradeTask inner class : Thread : 9999999 isPassThroughExpired=" +
                isPassThroughExpired);


                // Direct path: a known cached type is reused, except for the pass-through PDU
                // type, which is reused only while pass-through has not expired. Example: a cached
                // UPS-by-port type starts the server at once, while a cached pass-through PDU type
                // with the expired flag set goes to detection below.
                if (mesTypeByPort != Constants.MES_TYPE_UNKNOWN_BY_PORT && (mesTypeByPort != Constants.MES_TYPE_PDU_BY_PORT_DELL || (mesTypeByPort == Constants.MES_TYPE_PDU_BY_PORT_DELL && isPassThroughExpired == false)))
                {
                	LogFile.getInstance().info(
                    "DialogBusiness : UpgradeTask inner class : Thread : 9999999 directly Get the information and Upgrade!");
                    try
                    {
                        bilServer.startPortBilServer(DialogBusiness.this);
                    }
                    catch (Exception e)
                    {
                        setRunning(false);
                        appendWarning(e.getMessage(), 2);
                        Tool.showMessage(parent, e.getMessage(),
                                         ToolCaption.getShortTitle());
                    }
                    LogFile.getInstance().info(
                    "DialogBusiness : UpgradeTask inner class : to here 5 : directly start server: TakeTime=" +
                    (System.currentTimeMillis() - taskStart));

                }
                else
                {
                    // Detection cascade. Each later discriminator runs only while the type is
                    // still unknown, and the server is restarted with the baud setting that step
                    // saves first.
                    Discriminator discriminator = null;
                    // The first PDU discriminator runs only outside the alternate style, and only
                    // when the configuration is not the public version.
                    if (!isIbmEatonStyle && !ConfigFile.instance().isPublicVersion())
                    {
                        XMLUtil.saveBauds(3);
                        discriminator = new DellPDUDiscriminator();
                        mesTypeByPort = discriminator.getMesType();
                        DellPDUDiscriminator dellPDUDis = (DellPDUDiscriminator) discriminator;
                        if (mesTypeByPort != Constants.MES_TYPE_UNKNOWN_BY_PORT)
                        {
                            // The selected port is remembered for the pass-through checks at the
                            // start of later runs.
                            selectedPduPort = dellPDUDis.getComPDUAll().getSelectedPduPort();
                            try
                            {
                                bilServer.stopBilServer(DialogBusiness.this);
                                bilServer.startPortBilServer(DialogBusiness.this);
                            }
                            catch (Exception e)
                            {
                                appendWarning(e.getMessage(), 2);
                                Tool.showMessage(parent, e.getMessage(),
                                    ToolCaption.getShortTitle());
                            }
                        }
                    }
                    LogFile.getInstance().info(
                    "DialogBusiness : UpgradeTask inner class : to here 2 : check DellPDUDiscriminator: TakeTime=" +
                    (System.currentTimeMillis() - taskStart));

                    // Once a type is known, the server is restarted with the setting saved for
                    // that type: 3 for either PDU port type and -1 for any other.
                    if (mesTypeByPort != Constants.MES_TYPE_UNKNOWN_BY_PORT)
                    {
                        if (mesTypeByPort == Constants.MES_TYPE_PDU_BY_PORT_DELL ||
                            mesTypeByPort == Constants.MES_TYPE_PDU_BY_PORT_IBM)
                        {
                            XMLUtil.saveBauds(3);
                        }
                        else
                        {
                            XMLUtil.saveBauds(-1);
                        }
                        try
                        {
                            bilServer.stopBilServer(DialogBusiness.this);
                            appendWarning(
                                "DialogBusiness : DeviceMesTask inner class : have found device type,first Start Server...");
                            bilServer.startPortBilServer(DialogBusiness.this);
                        }
                        catch (Exception e)
                        {
                            appendWarning(e.getMessage(), 2);
                            Tool.showMessage(parent, e.getMessage(),
                                ToolCaption.getShortTitle());
                        }
                    }
                    // The UPS step is skipped when whichCompany equals the company constant
                    // compared here, so for that value detection goes straight to the last steps.
                    if (whichCompany != Constants.COMPANY_EATON_PDU)
                    {
                	    if (mesTypeByPort == Constants.MES_TYPE_UNKNOWN_BY_PORT)
                	    {
                    	    try
                    	    {
                    	    	XMLUtil.saveBauds(-1);
                        	    // The server is started with setting -1 before the UPS
                        	    // discriminator probes the port.
                        	    bilServer.startPortBilServer(DialogBusiness.this);
                    	    }
                    	    catch (Exception e)
                    	    {
                        	    appendWarning(e.getMessage(), 2);
                        	    Tool.showMessage(parent, e.getMessage(), ToolCaption.getShortTitle());
                    	    }
                    	    LogFile.getInstance().info(
                    	    "DialogBusiness : UpgradeTask inner class : to here 3 : start server: TakeTime=" +
                    	    (System.currentTimeMillis() - taskStart));

                    	    discriminator = new UPSDiscriminator();
                    	    mesTypeByPort = discriminator.getMesType();
                	    }
                    }
                    LogFile.getInstance().info(
                    "DialogBusiness : UpgradeTask inner class : to here 4 : check UPSDiscriminator: TakeTime=" +
                    (System.currentTimeMillis() - taskStart));


                    // Last attempt, in the alternate style only: the server is restarted with
                    // setting 3 and the other PDU discriminator runs.
                    if (mesTypeByPort == Constants.MES_TYPE_UNKNOWN_BY_PORT && isIbmEatonStyle)
                    {
                        try
                        {
                            XMLUtil.saveBauds(3);
                            bilServer.stopBilServer(DialogBusiness.this);
                            bilServer.startPortBilServer(DialogBusiness.this);
                        }
                        catch (Exception e)
                        {
                            appendWarning(e.getMessage(), 2);
                            Tool.showMessage(parent, e.getMessage(),
                                ToolCaption.getShortTitle());
                        }
                        LogFile.getInstance().info(
                        "DialogBusiness : UpgradeTask inner class : to here 5 : start server: TakeTime=" +
                        (System.currentTimeMillis() - taskStart));

                        discriminator = new IbmEatonPDUDiscriminator();
                        mesTypeByPort = discriminator.getMesType();
                    }
                    // No device found: the controls unlock, a message is shown, and the server is
                    // stopped before returning, so nothing is left running.
                    if (mesTypeByPort == Constants.MES_TYPE_UNKNOWN_BY_PORT)
                    {
                    	setRunning(false);
                        String error = ToolCaption.getCaption("no.device");
                        Tool.showMessage(parent, error, ToolCaption.getShortTitle());
                        try
                        {
                            bilServer.stopBilServer(DialogBusiness.this);
                            LogFile.getInstance().debug(
                            "DialogBusiness : DeviceUpgradeTask inner class : Thread : stop BilServer for no device.");
                        }
                        catch (Exception e)
                        {
                            appendWarning(e.getMessage(), 2);
                            Tool.showMessage(parent, e.getMessage(),
                                ToolCaption.getShortTitle());
                        }
                        return;
                    }

                }


                long factoryStart = System.currentTimeMillis();
                // Reached through both the direct path and detection; the device object for the
                // final type is built, and the time taken is logged.
                mesDevice = Factory.getMesUPS(mesTypeByPort);
        		long factoryMilliSec = System.currentTimeMillis() - factoryStart;
        		LogFile.getInstance().info(
                "DialogBusiness : UpgradeTask inner class : Factory.getMesUPS(mesTypeByPort) : TakeTime=" +
                factoryMilliSec);




            }


             // The table is told which type is in use, in both SNMP and port mode.
             table.setMesTypeByPort(mesTypeByPort);



            LogFile.getInstance().info(
            		"DialogBusiness : UpgradeTask inner class : Thread : mesDevice.getClass()=" +
            		mesDevice.getClass());





            // Becomes true only when the command ran and the re-read phase ended; only then is the
            // final message from checkCmdReply shown.
            boolean portCompleted = false;



            // Stays -1 unless the command phase begins, so no duration is learned for runs that
            // stop earlier.
            long upgradeStart = -1;
            try
            {

                long searchStart = System.currentTimeMillis();
                appendWarning(
                    "DialogBusiness : UpgradeTask inner class : Reading device messages...");
                appendWarning(
                    "DialogBusiness : UpgradeTask inner class : Reading device messages...: isButtonUpsMessageExecuted=" +
                    isButtonUpsMessageExecuted);
                // Short-circuit: when the device-data button already loaded the rows,
                // readDeviceFirmware is not called. Otherwise a failed read shows its error and
                // skips the whole upgrade.
                if (isButtonUpsMessageExecuted ||
                	readDeviceFirmware(mesDevice, true))
                {
                    Debug.out.println("search time=" +
                                      (System.currentTimeMillis() -
                                       searchStart));

                    LogFile.getInstance().info(
                    "DialogBusiness : UpgradeTask inner class : Thread : search time=" +
                    (System.currentTimeMillis() - searchStart));

            		long milliSec = System.currentTimeMillis() - taskStart;
            		LogFile.getInstance().info(
                    "DialogBusiness : UpgradeTask inner class : to begin validateUpgrade() : TakeTime=" +
                    milliSec);

                    // A failed validation skips the command; the server stop and cleanup below
                    // still run.
                    if (validateUpgrade())
                    {
                        // The estimate is read before the timer starts, because the timer divides
                        // by it.
                        upgradeSeconds = table.getUpgradeSeconds();
                        appendWarning(
                            "DialogBusiness : UpgradeTask inner class : Start Upgrade...");
                        appendWarning(
                            "DialogBusiness : UpgradeTask inner class : Please waiting....");
                        // Order matters: timing is set before initTimer and before
                        // exeCommandInDetail starts the timer thread, whose loop would otherwise
                        // end at once.
                        setTiming(true);
                        upgradeStart = System.currentTimeMillis();
                        initTimer();
                        repaintDlg();
                        Debug.out.println(firmwareFile + ":len=" +
                                          firmwareFile.length());
                        // Both commanders receive the same offline flag, channel, TE values and
                        // firmware path; only the one matching the selected mode builds the
                        // command.
                        Commander portCommander = new PortCommander();
                        Commander snmpCommander = new SnmpCommander();
                        boolean isK5600OffLine = table.isK5600OffLine();
                        String channel = table.getChannel();

                        portCommander.setIsK5600OffLine(isK5600OffLine);
                        portCommander.setChannel(channel);
                        snmpCommander.setIsK5600OffLine(isK5600OffLine);
                        snmpCommander.setChannel(channel);
                        // The TE settings come from a key built from the device's reference
                        // number. The value stored for that key in EraseTimeFile is passed with
                        // the key to isTeNeeded and getTeTime to give the flag and the number.
                        TeOptionKeyMaker teOptionKeyMaker = new TeOptionKeyMaker();
                        teOptionKeyMaker.setReferenceNumber(table.getDataUps(MesCompareTable.ROW_REFNUM));

                        String teValue;
                        boolean isNeeded;
                        int teNumber;
                        String key = teOptionKeyMaker.getKey();
                        LogFile.getInstance().debug(
                        	"DialogBusiness : UpgradeTask inner class : Thread : TeOptionKeyMaker.key=" + key);
                        EraseTimeFile eraseTime = new EraseTimeFile();
                        teValue = eraseTime.get(key);
                        isNeeded = TeOptionKeyMaker.isTeNeeded(key, teValue);
                        LogFile.getInstance().debug(
                        	"DialogBusiness : UpgradeTask inner class : Thread : TeOptionKeyMaker.key.isneeded=" + isNeeded);
                        teNumber = TeOptionKeyMaker.getTeTime(key, teValue);
                        LogFile.getInstance().debug(
                        	"DialogBusiness : UpgradeTask inner class : Thread : TeOptionKeyMaker.key.number=" + teNumber);
                        portCommander.setTeNeeded(isNeeded);
                        snmpCommander.setTeNeeded(isNeeded);
                        portCommander.setTeTime(teNumber);
                        snmpCommander.setTeTime(teNumber);

                        portCommander.setFirmwareFile(firmwareFile);
                        snmpCommander.setFirmwareFile(firmwareFile);

                        String command = "";
                        // SNMP mode also passes the panel's IP, user and password to the SNMP
                        // commander.
                        if (panelRadio.isNMC())
                        {
                            String ip = panelNMC.getIp();
                            String user = panelNMC.getUser();
                            String password = panelNMC.getPassword();
                            snmpCommander.setIp(ip);
                            snmpCommander.setUser(user);
                            snmpCommander.setPassword(password);

                            command = snmpCommander.getCommand();
                        }
                        else
                        {
                            command = portCommander.getCommand();
                        }

                		long milliSec2 = System.currentTimeMillis() - taskStart;
                		LogFile.getInstance().info(
                        "DialogBusiness : UpgradeTask inner class : to begin exeCommandInDetail(command) : TakeTime=" +
                        milliSec2);



                        // Blocks until the command's output closes or an error line throws; a
                        // throw goes to the catch below and skips the re-read phase.
                        int result = exeCommandInDetail(command);


                        LogFile.getInstance().debug(
                        "DialogBusiness : UpgradeTask inner class : Thread : arrvie exeCommandInDetail(command)");

                        // Fixed five-second pause before the device is read again.
                        Tool.sleep(5000);



                        // Number of re-read attempts: 2 in port mode, 3 in SNMP mode, which also
                        // waits another 16 s before starting.
                        int reGetCount = 2;


                        if (panelRadio.isNMC())
                        {
                            Debug.out.println("isNMC!!!!!");
                            Tool.sleep(16000);
                            reGetCount++;
                        }
                        String product = table.getDataUps(MesCompareTable.ROW_PRODUCT);

                        // UPS-by-port or USB: the device is read until one attempt succeeds, with
                        // 4 s after each failed attempt, or 15 s in SNMP mode. Example in port
                        // mode: two failed attempts add 8 s of waiting.
                        if ( (mesTypeByPort == Constants.MES_TYPE_UPS_BY_PORT)
                            || (table.getConnectType() == Constants.CONNECT_TYPE_USB))
                        {
                            for (int i = 0; i < reGetCount; i++)
                            {
                                Debug.out.println(
                                    "readUPSMes after Upgrade, times = " +
                                    i);
                                if (readDeviceFirmware(mesDevice, false))
                                {
                                    break;
                                }
                                Tool.sleep(4000);
                                if (panelRadio.isNMC())
                                {
                                    Tool.sleep(11000);
                                }
                            }
                        }
                        else if ( (result == -1) && ( (mesTypeByPort == Constants.MES_TYPE_UPS_BY_PORT && table.getConnectType() == Constants.CONNECT_TYPE_RS232) || (mesTypeByPort == Constants.MES_TYPE_PDU_BY_PORT_DELL) || (mesTypeByPort == Constants.MES_TYPE_PDU_BY_PORT_IBM)) || MesUtil.isBootLoader(product) ||
                                 validAfterUpgrade() == false)
                        {
                            // Reached when the command failed on an RS232 UPS or on either PDU
                            // port type, when the product reads as a boot loader, or when
                            // post-upgrade validation fails. The && binds the failed result only
                            // to the type list, so the last two conditions apply whatever the
                            // result was.
                            try
                            {
                                // The server is stopped and started again with five seconds
                                // between, and a fresh device is then built from the cached type.
                                bilServer.stopBilServer(DialogBusiness.this);
                                appendWarning(
                                    "DialogBusiness : DeviceMesTask inner class : Start Server... for UPS CONNECT_TYPE_RS232");
                                Tool.sleep(5000);
                                bilServer.startPortBilServer(DialogBusiness.this);
                            }
                            catch (Exception e)
                            {
                                setRunning(false);
                                appendWarning(e.getMessage(), 2);
                                Tool.showMessage(parent, e.getMessage(),
                                    ToolCaption.getShortTitle());
                            }

                            mesDevice = Factory.getMesUPS(mesTypeByPort);
                            // A PDU port device is flagged for a new interface and as last handled
                            // before it is read; an SNMP device gets the IP and community from the
                            // panel again.
                            if(mesDevice instanceof MesPDUPort)
                            {
                            	LogFile.getInstance().info(
                            	"DialogBusiness : readDeviceFirmware(MesDevice mesDevice, boolean isErrorShowed) : mesDevice.setIsNewCopifaceNeeded(true)");
                                mesDevice.setIsNewCopifaceNeeded(true);
                                mesDevice.setLastHandled(true);
                            }
                            else if (mesDevice instanceof MesUPSSnmp)
                            {
                                ((MesUPSSnmp)mesDevice).setRemoteIp(panelNMC.getIp());
                                ((MesUPSSnmp)mesDevice).setCommunity(panelNMC.getCommunity());
                            }


                            // After a 20 s wait, the loop makes two more attempts than before: 4
                            // in port mode and 5 in SNMP mode.
                            Tool.sleep(20000);
                            reGetCount += 2;
                            LogFile.getInstance().info(
                            	"DialogBusiness : UpgradeTask inner class : readDeviceFirmware : readUPSMes after Upgrade morgan 2012-02-06");
                            for (int i = 0; i < reGetCount; i++)
                            {
                                Debug.out.println(
                                    "readUPSMes after Upgrade, times = " +
                                    i);
                                if (readDeviceFirmware(mesDevice, false))
                                {
                                    break;
                                }
                                Tool.sleep(4000);
                                if (panelRadio.isNMC())
                                {
                                    Tool.sleep(11000);
                                }
                            }
                        }


                        // upgradeOk comes only from post-upgrade validation, whatever the
                        // command's own result was.
                        if (validAfterUpgrade())
                        {
                            upgradeOk = true;
                        }

                        portCompleted = true;
                    }
                }


            }
            catch (Exception e)
            {
                // Any exception from reading, validation or the command stops the timer and is
                // shown; the server is still stopped below.
                setTiming(false);
                appendWarning(e.getMessage(), 2);
                Tool.showMessage(parent, e.getMessage(),
                                 ToolCaption.getShortTitle());
            }

            try
            {
                LogFile.getInstance().debug(
                	"DialogBusiness : UpgradeTask inner class : Thread : mesDevice.stopBilServer(DialogBusiness.this) : begin");
                bilServer.stopBilServer(DialogBusiness.this);
                // Cleared so the next upgrade reads the device again, unless the device-data
                // button runs first.
                isButtonUpsMessageExecuted  = false;
                LogFile.getInstance().debug(
                	"DialogBusiness : UpgradeTask inner class : Thread : mesDevice.stopBilServer(DialogBusiness.this) : end");
            }
            catch (Exception e)
            {
                setTiming(false);
                appendWarning(e.getMessage(), 2);
                Tool.showMessage(parent, e.getMessage(),
                                 ToolCaption.getShortTitle());
            }

            // Ends the timer loop. upgradeOk is final by now, so TimerTask sees the right value
            // for the completed mark.
            setTiming(false);


            // Stays -1 for a run that never reached the command phase, and is logged as such by
            // printMark.
            long milliSec = -1;
            if (upgradeStart > 0)
            {
                milliSec = System.currentTimeMillis() - upgradeStart;
                if(upgradeOk)
                {
                    // Learns the upgrade time per table key. The measured seconds are stored as
                    // they are when the estimate was the standard value; otherwise they are
                    // averaged with the estimate, so a measured 300 and an estimate of 240 give
                    // 270. A failed write is ignored.
                    int sec = (int)(milliSec / 1000);
                    String key = table.getKeyMaker().getKey();
                    AutoCollectFile autoCollect = AutoCollectFile.instance();

                    if (upgradeSeconds == Constants.PROGRESSBAR_STANDARD_SECONDS)
                    {
                        autoCollect.put(key, sec + "");
                    }
                    else
                    {
                        int result = (sec + upgradeSeconds) / 2;
                        autoCollect.put(key, result + "");
                    }
                    try
                    {
                        AutoCollectFile.instance().write();
                    }
                    catch (Exception e)
                    {

                    }
                }
            }
            LogFile.getInstance().printMark(milliSec);
            // The final message is shown only after the command and the re-read phase ran, not
            // after an earlier stop or an exception.
            if (portCompleted)
            {
                checkCmdReply();
            }
            // Unlocks the controls last, after every message and log entry of the run.
            setRunning(false);
            Debug.out.println("UpgradeTask End");
            LogFile.getInstance().debug(
            "DialogBusiness : UpgradeTask inner class : Thread : end");
            LogFile.getInstance().debug("UpgradeTask end");
            LogFile.getInstance().debug("");

        }
    }


    /**
     * Chooser action: reads the file without forcing, so choosing the same path twice reads it
     * once; on failure, focus goes back to the chooser.
     */
    class PathFileListener implements ActionListener
    {
        public void actionPerformed(ActionEvent event)
        {
            if (readFirmwareFile(false) == false)
            {
                chooser.requestFocus();
            }
        }
    }

    /**
     * Reads device data only, on a worker thread, with nearly the same reuse-or-detect steps as
     * UpgradeTask, and sets isButtonUpsMessageExecuted on success so the next upgrade reuses the
     * rows. Unlike UpgradeTask, it clears the device rows and locks the controls before checking
     * the NMC settings. It also stops the server at the end only in port mode.
     */
    class DeviceMesTask implements Runnable
    {
        public void run()
        {
            LogFile.getInstance().debug("");
            LogFile.getInstance().debug("DeviceMesTask vs whichCompany=" + whichCompany);
            LogFile.getInstance().debug(
            "DialogBusiness : DeviceMesTask inner class : Thread : begin");
            long taskStart = System.currentTimeMillis();


            if (getRunning())
            {
                return;
            }

            // The device rows are always cleared first, so a failed read leaves them empty instead
            // of stale.
            table.resetUpsMes();
            setRunning(true);

            Server bilServer = new BilServer();

            MesDevice mesDevice;



            if (panelRadio.isNMC())
            {
                XMLUtil.saveBauds(-1);
                Debug.out.println("user=" + panelNMC.getUser());
                Debug.out.println("password=******");
                // Invalid NMC settings unlock the controls and end the task.
                if (panelNMC.validNMC() == false)
                {
                    setRunning(false);
                    return;
                }

                // The SNMP type is used directly; the cached port type is left unchanged, and no
                // server start call is made in this branch.
                mesDevice = Factory.getMesUPS(Constants.MES_TYPE_UPS_BY_SNMP);
                ((MesUPSSnmp)mesDevice).setRemoteIp(panelNMC.getIp());
                ((MesUPSSnmp)mesDevice).setCommunity(panelNMC.getCommunity());
            }
            else
            {
            	LogFile.getInstance().info(
                "DialogBusiness : DeviceMesTask inner class : Thread : 9999999 selectedPduPort=" +
                selectedPduPort);
                // Same pass-through check as in UpgradeTask, based on the previous command's
                // result.
                if(selectedPduPort != null)
                {
                	LogFile.getInstance().info(
                    "DialogBusiness : DeviceMesTask inner class : Thread : 9999999 COMMAND_EXCUTE_SUCESS = 1 vs COMMAND_NOT_EXCUTE=0 vs COMMAND_EXCUTE_FAIL = -1 upgradeResult=" +
                    upgradeResult);
                	if (upgradeResult != -1)
                	{
                		isPassThroughExpired = !ComPDUUtil.isStillPassThruMode(selectedPduPort);
                	}
                	else
                	{
                		isPassThroughExpired = ComPDUUtil.isGetUserName(selectedPduPort);
                	}
                }
                LogFile.getInstance().info(
                "DialogBusiness : DeviceMesTask inner class : Thread : 9999999 isPassThroughExpired=" +
                isPassThroughExpired);

            	LogFile.getInstance().info(
                "DialogBusiness : DeviceMesTask inner class : Thread : 9999999 mesTypeByPort=" +
                mesTypeByPort);
                // Same direct-path rule as in UpgradeTask: a known type is reused unless it is the
                // pass-through PDU type with pass-through expired.
                if (mesTypeByPort != Constants.MES_TYPE_UNKNOWN_BY_PORT && (mesTypeByPort != Constants.MES_TYPE_PDU_BY_PORT_DELL || (mesTypeByPort == Constants.MES_TYPE_PDU_BY_PORT_DELL && isPassThroughExpired == false)))
                {
                	LogFile.getInstance().info(
                    "DialogBusiness : DeviceMesTask inner class : Thread : 9999999 directly Get the information!");
                    try
                    {
                        bilServer.startPortBilServer(DialogBusiness.this);
                    }
                    catch (Exception e)
                    {
                        setRunning(false);
                        appendWarning(e.getMessage(), 2);
                        Tool.showMessage(parent, e.getMessage(),
                                         ToolCaption.getShortTitle());
                    }

                    LogFile.getInstance().info(
                    "DialogBusiness : DeviceMesTask inner class : to here 5 : directly start server: TakeTime=" +
                    (System.currentTimeMillis() - taskStart));

                }
                else
                {
                    Discriminator discriminator = null;

                    if (mesTypeByPort == Constants.MES_TYPE_PDU_BY_PORT_DELL &&
                        (mesTypeByPort != Constants.MES_TYPE_PDU_BY_PORT_DELL ||
                         isPassThroughExpired == false))
                    {
                    	LogFile.getInstance().info(
                        "DialogBusiness : UpgradeTask inner class : Thread : 9999999 directly Get the information");
                    }
                    else if (!isIbmEatonStyle && !ConfigFile.instance().isPublicVersion())
                    {
                        XMLUtil.saveBauds(3);
                        discriminator = new DellPDUDiscriminator();
                        mesTypeByPort = discriminator.getMesType();
                        DellPDUDiscriminator dellPDUDis = (DellPDUDiscriminator) discriminator;
                        if (mesTypeByPort != Constants.MES_TYPE_UNKNOWN_BY_PORT)
                        {
                            selectedPduPort = dellPDUDis.getComPDUAll().
                                getSelectedPduPort();
                            try
                            {
                                bilServer.stopBilServer(DialogBusiness.this);
                                bilServer.startPortBilServer(DialogBusiness.this);
                            }
                            catch (Exception e)
                            {
                                appendWarning(e.getMessage(), 2);
                                Tool.showMessage(parent, e.getMessage(),
                                    ToolCaption.getShortTitle());
                            }
                        }
                    }

                    // Unlike UpgradeTask, there is no restart step for a known type, and the UPS
                    // step stops the server before starting it.
                    if (whichCompany != Constants.COMPANY_EATON_PDU)
                    {
                        if (mesTypeByPort == Constants.MES_TYPE_UNKNOWN_BY_PORT)
                        {
                            try
                            {
                                XMLUtil.saveBauds(-1);
                                bilServer.stopBilServer(DialogBusiness.this);
                                appendWarning(
                                    "DialogBusiness : DeviceMesTask inner class : Start Server...");
                                bilServer.startPortBilServer(DialogBusiness.this);
                            }
                            catch (Exception e)
                            {
                                appendWarning(e.getMessage(), 2);
                                Tool.showMessage(parent, e.getMessage(),
                                    ToolCaption.getShortTitle());
                            }

                            discriminator = new UPSDiscriminator();
                            mesTypeByPort = discriminator.getMesType();
                        }
                    }

                    // Alternate style only: the other PDU discriminator is the last attempt.
                    if (mesTypeByPort == Constants.MES_TYPE_UNKNOWN_BY_PORT && isIbmEatonStyle)
                    {
                        try
                        {
                            XMLUtil.saveBauds(3);
                            bilServer.stopBilServer(DialogBusiness.this);
                            appendWarning(
                                "DialogBusiness : DeviceMesTask inner class : Start Server...");
                            bilServer.startPortBilServer(DialogBusiness.this);
                        }
                        catch (Exception e)
                        {
                            appendWarning(e.getMessage(), 2);
                            Tool.showMessage(parent, e.getMessage(),
                                ToolCaption.getShortTitle());
                        }

                        discriminator = new IbmEatonPDUDiscriminator();
                        mesTypeByPort = discriminator.getMesType();

                    }

                    // No device found: a message is shown, the server is stopped, and only then
                    // are the controls unlocked.
                    if (mesTypeByPort == Constants.MES_TYPE_UNKNOWN_BY_PORT)
                    {
                        String error = ToolCaption.getCaption("no.device");
                        Tool.showMessage(parent, error, ToolCaption.getShortTitle());
                        try
                        {
                            bilServer.stopBilServer(DialogBusiness.this);
                            LogFile.getInstance().debug(
                            "DialogBusiness : DeviceMesTask inner class : Thread : stop BilServer for no device.");
                        }
                        catch (Exception e)
                        {
                            appendWarning(e.getMessage(), 2);
                            Tool.showMessage(parent, e.getMessage(),
                                ToolCaption.getShortTitle());
                        }

                        setRunning(false);
                        return;
                    }

                }


                // Reached by both the direct path and detection.
                table.setMesTypeByPort(mesTypeByPort);



                LogFile.getInstance().info(
                "DialogBusiness : DeviceMesTask inner class : Thread : mesTypeByPort=" +
                mesTypeByPort);
                mesDevice = Factory.getMesUPS(mesTypeByPort);
            }

            LogFile.getInstance().info(
            		"DialogBusiness : DeviceMesTask inner class : Thread : mesUps.getClass()=" +
            		mesDevice.getClass());




            try
            {

                appendWarning("DialogBusiness : DeviceMesTask inner class : Reading device messages...");
                if (readDeviceFirmware(mesDevice, true))
                {
                    // This flag lets the next UpgradeTask skip its own device read and keep these
                    // rows.
                    isButtonUpsMessageExecuted = true;
                }
            }
            catch (Exception e)
            {
                appendWarning(e.getMessage(), 2);
                Tool.showMessage(parent, e.getMessage(),
                                 ToolCaption.getShortTitle());
            }
            LogFile.getInstance().debug(
            "DialogBusiness : DeviceMesTask inner class : Thread : read device information end");

            try
            {
                // In SNMP mode the server is left as it is.
                if (panelRadio.isNMC() == false)
                {
                    bilServer.stopBilServer(DialogBusiness.this);
                    LogFile.getInstance().debug(
                    	"DialogBusiness : DeviceMesTask inner class : Thread : stop BilServer 2");
                }
            }
            catch (Exception e)
            {
                appendWarning(e.getMessage(), 2);
                Tool.showMessage(parent, e.getMessage(),
                                 ToolCaption.getShortTitle());
            }
            setRunning(false);
            LogFile.getInstance().debug(
            					"DialogBusiness : DeviceMesTask inner class : Thread : end");
            LogFile.getInstance().debug("DeviceMesTask end");
            LogFile.getInstance().debug("");
        }
    }


    /**
     * Starts an UpgradeTask thread unless a task is running; the task checks running again itself.
     */
    class UpgradeListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            if (getRunning())
            {
                return;
            }
            Thread t = new Thread(new UpgradeTask());
            t.start();
        }

    }

    class DeviceMesListener implements ActionListener
    {
        public void actionPerformed(ActionEvent event)
        {
        	// Cleared before the read, so a failed read leaves UpgradeTask to read the device on
        	// its own.
        	isButtonUpsMessageExecuted = false;
        	Thread t = new Thread(new DeviceMesTask());
            t.start();
        }

    }

    /**
     * Toggles a simulated run with no device or command. While timing or running, a press ends the
     * run as a success and shows the final message from the current table and cmdReply. Otherwise
     * it locks the controls and starts only the timer, using whatever upgradeSeconds holds.
     */
    class TestListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            if (getTiming() || getRunning())
            {
                setUpgradeOk(true);
                setTiming(false);
                checkCmdReply();
                setRunning(false);
                return;
            }
            setRunning(true);
            setTiming(true);
            initTimer();
            repaintDlg();
            Thread t = new Thread(new TimerTask());
            t.start();
        }
    }

    /*
     * Actions
     */
    class DialogListener implements ActionListener
    {
        /**
         * Closing from the button disposes the dialog and ends the whole process with status 0.
         */
        public void actionPerformed(ActionEvent e)
        {
            Debug.out.println("DialogListener close");
            parent.dispose();
            System.exit(0);
        }
    }

    class DialogWindowAdapter extends WindowAdapter
    {
        /**
         * Closing the window behaves the same as the close button: dispose, then exit with status
         * 0.
         */
        public void windowClosing(WindowEvent we)
        {
            Debug.out.println("DialogWindowAdapter close");
            parent.dispose();
            System.exit(0);
        }
    }

    class RadioListener implements ActionListener
    {

        /**
         * Handles two kinds of event. The language action command reloads captions and the layout.
         * Any other event must come from a PanelRadio, whose mode decides whether the NMC panel is
         * enabled; the device rows are then cleared.
         */
        public void actionPerformed(ActionEvent e)
        {
        	// for IBM upgrade dlg
        	if ("santLangChanged".equals(e.getActionCommand()))
        	{
        		languageChanged();
        		repaintDlg();
        	}
        	else
        	{
    			PanelRadio o = (PanelRadio) e.getSource();
    			panelNMC.setEnable(o.isNMC());
    			Debug.out.println("Radio changed");
    			table.resetUpsMes();
        	}
        }

    }

    class DetailListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            // Flips the NMC detail view, then relays out the dialog so the new size is applied.
            boolean showDetail = (panelNMC.getDetailShowed() == false);
            panelNMC.setDetailShowed(showDetail);
            repaintDlg();
        }

    }

    // Language changed: rebuild the panel and restore the entered values
    class LanguageChangedListener implements ActionListener
    {
        /**
         * Order: snapshot the values, clear the panel named "firstPanel", store and write the
         * chosen language key, build a new SubPanel from the parent, show it, then write the
         * values back. A failed configuration write is only logged, and the rebuild continues.
         */
        public void actionPerformed(ActionEvent e)
        {
        	handleBefore();

        	// The lookup is by component name, so the panel must keep the name "firstPanel" for
        	// this cast and call to work.
        	JPanel firstPanel = (JPanel) GuiUtil.getComponent(parent.getContentPane().getComponents(), "firstPanel");
    		firstPanel.removeAll();
    		firstPanel.repaint();
    		firstPanel.revalidate();

    		LangItem lang = (LangItem) langCombo.getSelectedItem();
    		// The selected item is stored under "default.language" before the new panel is built.
    		ConfigFile.instance().put("default.language", lang.getLangKey());
        	String error = "";
            try
            {
            	ConfigFile.instance().write();
            }
            catch (Exception e1)
            {
            	error = e1.toString();
        		LogFile.getInstance().error("DialogBusiness : LanguageChangedListener : Exception:" + error);
            }


            // The parent must be the dialog subclass. The new panel is named "subPanel" and placed
            // in the center of a fresh BorderLayout.
            JPanel subPanel = ((IbmUpgradeDlg)parent).new SubPanel();
            firstPanel.setLayout(new BorderLayout());
            subPanel.setName("subPanel");
            firstPanel.add(subPanel, BorderLayout.CENTER);

        	((IbmUpgradeDlg)parent).showIt();

        	handleAfter();
        }
    }

    private void handleBefore()
	{
		// A fresh snapshot each time. saveToOld runs first, so guiObjectsOld holds the current
		// component references when the values are read.
		componentValues = new ComponentValues();

		saveToOld(guiObjectsOld, guiObjects);

    	if (guiObjectsOld != null)
    	{
			// Snapshot of the file path, the radio selections and colours, the force box, the
			// previous radio selection, the four NMC fields with their editability, and the four
			// device rows and four file rows of the table.
			componentValues.setFileChooserValue(guiObjectsOld.getChooser().getPathFile());

			componentValues.setRadioRs232Selected(guiObjectsOld.getPanelRadio().getRadioRs232().isSelected());
			componentValues.setRadioRs232Color(guiObjectsOld.getPanelRadio().getRadioRs232().getForeground());
			componentValues.setRadioSnmpSelected(guiObjectsOld.getPanelRadio().getRadioSnmp().isSelected());
			componentValues.setRadioSnmpColor(guiObjectsOld.getPanelRadio().getRadioSnmp().getForeground());

			componentValues.setCheckBoxforceChecked(guiObjectsOld.getPanelRadio().getCheckBoxforce().isSelected());

			componentValues.setRadioOldSelection(guiObjectsOld.getPanelRadio().getRadioOldSelection());

			componentValues.setNmcIPValue(guiObjectsOld.getPanelNMC().getTextEditIp().getText());
			componentValues.setNmcCommunityValue(guiObjectsOld.getPanelNMC().getTextEditCommunity().getText());
			componentValues.setNmcUserValue(guiObjectsOld.getPanelNMC().getTextEditUser().getText());
			componentValues.setNmcPasswordValue(guiObjectsOld.getPanelNMC().getTextEditPassword().getText());

			componentValues.setNmcIPEnabled(guiObjectsOld.getPanelNMC().getTextEditIp().isEditable());
			componentValues.setNmcCommunityEnabled(guiObjectsOld.getPanelNMC().getTextEditCommunity().isEditable());
			componentValues.setNmcUserEnabled(guiObjectsOld.getPanelNMC().getTextEditUser().isEditable());
			componentValues.setNmcPasswordEnabled(guiObjectsOld.getPanelNMC().getTextEditPassword().isEditable());


			componentValues.setUpsProduct(guiObjectsOld.getTable().getDataUps(MesCompareTable.ROW_PRODUCT));
			componentValues.setUpsReferenceNumber(guiObjectsOld.getTable().getDataUps(MesCompareTable.ROW_REFNUM));
			componentValues.setUpsVersion(guiObjectsOld.getTable().getDataUps(MesCompareTable.ROW_VERSION));
			componentValues.setUpsPassed(guiObjectsOld.getTable().getDataUps(MesCompareTable.ROW_BYPASS));

			componentValues.setFileProduct(guiObjectsOld.getTable().getDataFile(MesCompareTable.ROW_PRODUCT));
			componentValues.setFileReferenceNumber(guiObjectsOld.getTable().getDataFile(MesCompareTable.ROW_REFNUM));
			componentValues.setFileVersion(guiObjectsOld.getTable().getDataFile(MesCompareTable.ROW_VERSION));
			componentValues.setFilePassed(guiObjectsOld.getTable().getDataFile(MesCompareTable.ROW_BYPASS));
    	}
	}

	/**
	 * Writes each snapshotted value into the components reached through the parent's
	 * getGuiObjects(), not through this class's fields, which still refer to the components
	 * captured in the constructor.
	 */
	private void handleAfter()
	{
    	((IbmUpgradeDlg)parent).getGuiObjects().getChooser().getTxtEditor().setText(componentValues.getFileChooserValue());

    	((IbmUpgradeDlg)parent).getGuiObjects().getPanelRadio().getRadioRs232().setSelected(componentValues.isRadioRs232Selected());
    	((IbmUpgradeDlg)parent).getGuiObjects().getPanelRadio().getRadioRs232().setForeground(componentValues.getRadioRs232Color());
    	((IbmUpgradeDlg)parent).getGuiObjects().getPanelRadio().getRadioSnmp().setSelected(componentValues.isRadioSnmpSelected());
    	((IbmUpgradeDlg)parent).getGuiObjects().getPanelRadio().getRadioSnmp().setForeground(componentValues.getRadioSnmpColor());

    	((IbmUpgradeDlg)parent).getGuiObjects().getPanelRadio().getCheckBoxforce().setSelected(componentValues.isCheckBoxforceChecked());

    	((IbmUpgradeDlg)parent).getGuiObjects().getPanelRadio().setRadioOldSelection(componentValues.getRadioOldSelection());

    	((IbmUpgradeDlg)parent).getGuiObjects().getPanelNMC().getTextEditIp().setText(componentValues.getNmcIPValue());
    	((IbmUpgradeDlg)parent).getGuiObjects().getPanelNMC().getTextEditCommunity().setText(componentValues.getNmcCommunityValue());
    	((IbmUpgradeDlg)parent).getGuiObjects().getPanelNMC().getTextEditUser().setText(componentValues.getNmcUserValue());
    	((IbmUpgradeDlg)parent).getGuiObjects().getPanelNMC().getTextEditPassword().setText(componentValues.getNmcPasswordValue());

    	((IbmUpgradeDlg)parent).getGuiObjects().getPanelNMC().getTextEditIp().setEditable(componentValues.isNmcIPEnabled());
    	((IbmUpgradeDlg)parent).getGuiObjects().getPanelNMC().getTextEditCommunity().setEditable(componentValues.isNmcCommunityEnabled());
    	((IbmUpgradeDlg)parent).getGuiObjects().getPanelNMC().getTextEditUser().setEditable(componentValues.isNmcUserEnabled());
    	((IbmUpgradeDlg)parent).getGuiObjects().getPanelNMC().getTextEditPassword().setEditable(componentValues.isNmcPasswordEnabled());

    	((IbmUpgradeDlg)parent).getGuiObjects().getTable().setDataUps(MesCompareTable.ROW_PRODUCT, componentValues.getUpsProduct());
    	((IbmUpgradeDlg)parent).getGuiObjects().getTable().setDataUps(MesCompareTable.ROW_REFNUM, componentValues.getUpsReferenceNumber());
    	((IbmUpgradeDlg)parent).getGuiObjects().getTable().setDataUps(MesCompareTable.ROW_VERSION, componentValues.getUpsVersion());
    	((IbmUpgradeDlg)parent).getGuiObjects().getTable().setDataUps(MesCompareTable.ROW_BYPASS, componentValues.getUpsPassed());

    	((IbmUpgradeDlg)parent).getGuiObjects().getTable().setDataFile(MesCompareTable.ROW_PRODUCT, componentValues.getFileProduct());
    	((IbmUpgradeDlg)parent).getGuiObjects().getTable().setDataFile(MesCompareTable.ROW_REFNUM, componentValues.getFileReferenceNumber());
    	((IbmUpgradeDlg)parent).getGuiObjects().getTable().setDataFile(MesCompareTable.ROW_VERSION, componentValues.getFileVersion());
    	((IbmUpgradeDlg)parent).getGuiObjects().getTable().setDataFile(MesCompareTable.ROW_BYPASS, componentValues.getFilePassed());
	}

	/**
	 * Copies component references, not their values, from guiObjects into guiObjectsOld, and does
	 * nothing when guiObjects is null. The parameters shadow the fields of the same names.
	 */
	public void saveToOld(GuiObjects guiObjectsOld, GuiObjects guiObjects)
	{
    	if (guiObjects != null)
    	{
			guiObjectsOld.setTable(guiObjects.getTable());
			guiObjectsOld.setProgressBar(guiObjects.getProgressBar());

			guiObjectsOld.setChooser(guiObjects.getChooser());

			guiObjectsOld.setPanelRadio(guiObjects.getPanelRadio());

			guiObjectsOld.setPanelNMC(guiObjects.getPanelNMC());
			guiObjectsOld.setBarPanel(guiObjects.getBarPanel());
			guiObjectsOld.setTimerLabel(guiObjects.getTimerLabel());
			guiObjectsOld.setArea(guiObjects.getArea());
			guiObjectsOld.setScrollArea(guiObjects.getScrollArea());

			guiObjectsOld.setSplit(guiObjects.getSplit());

			guiObjectsOld.setBtUpsMes(guiObjects.getBtUpsMes());
			guiObjectsOld.setBtUpgrade(guiObjects.getBtUpgrade());
			guiObjectsOld.setBtClear(guiObjects.getBtClear());
			guiObjectsOld.setBtClose(guiObjects.getBtClose());
			guiObjectsOld.setBtTest(guiObjects.getBtTest());

			guiObjectsOld.setLangCombo(guiObjects.getLangCombo());
    	}
	}
}
