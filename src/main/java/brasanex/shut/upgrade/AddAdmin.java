/*
 * Grants administrator rights to the upgrade executable and the uninstaller, one at a time,
 * logging each result or exception so that one failure doesn't stop the other, then calls
 * SignDigital.copySign.
 */
package brasanex.shut.upgrade;

import brasanex.install.AddAdminRight;

public class AddAdmin {
	public static void main(String[] args){
		SignDigital.logSetupMes("run AddAdmin");
		String[] pathFiles=new String[]{"Upgrade.exe","UninstallerData\\Uninstall.exe"};
		for(int i=0;i<pathFiles.length;i++){
			try{
				boolean result=AddAdminRight.addAdminOneFile(pathFiles[i]);
				SignDigital.logSetupMes("add admin "+pathFiles[i]+",result="+result);
			}catch(Exception e){
				SignDigital.logSetupMes(e.toString());
			}
		}
		SignDigital.copySign();
	}
}
