/*
 * Static checks on device information strings: whether a product is a boot loader, whether a
 * version shows a cleared DSP, and whether a reference is listed in the configured two-CPU types.
 */
package brasanex.shut.upgrade;

import brasanex.shut.upgrade.config.ConfigFile;

public class MesUtil {

	/**
	 * is boot loader ?
	 * @return boolean
	 */
	public static boolean isBootLoader(String product){
		if(product==null){
			return false;
		}
		// This is a substring test, so "X BOOTLOADER" also matches. It is case-sensitive.
		return product.indexOf(Constants.PRODUCT_BOOTLOADER)>=0;
	}
	
	/**
	 * DSP is cleared when the first time program start up ?
	 * @return boolean
	 */
	public static boolean is2CpuDspCleared(String version){
		if(version==null){
			return false;
		}
		if(version.indexOf(";")<0){
			return false;
		}
		boolean result=false;
		// The substring keeps the ';' itself. For example, "1.2;3.0000" gives ";3.0000", which
		// ends with ".0000", so the result is true.
		String sub=version.substring(version.indexOf(";"));
		if(sub.endsWith(".0000")){
			LogFile.getInstance().debug("MesUtil : is2CpuDspCleared(String version) : sub.endsWith(.0000)=true,DSP is cleared!");
			result=true;
		}
		return result;
	}
	
	/**
	 * have 2CpuType
	 * @return boolean
	 */
	public static boolean have2CpuType(String uRef){
		boolean result=false;
		String all2cpuTypes= ConfigFile.instance().get("system.have.2cpu.types");
		// A missing or empty config entry returns false without splitting.
		if(all2cpuTypes==null||"".equals(all2cpuTypes)){
			return result;
		}
		// Entries are compared exactly, without trimming. With "A, B", the reference "B" does not
		// match " B".
		String[] all = all2cpuTypes.split(",");
		for(int i=0;i<all.length;i++){
			String s=all[i];
			result=s.equals(uRef);
			if(result){
				return result;
			}
		}
		return result;
	}
}
