package brasanex.shut.upgrade;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import brasanex.tool.Tool;

/**
 * Replaces the launchers with their digitally signed copies
 */
public class SignDigital 
{
    public static void copySign() 
    {
        //create digital sign
        logSetupMes("run SignDigital");
        copyFile("Upgrade.exe","Upgrade_ia.exe",true);
        copyFile("Upgrade_sign.exe","Upgrade.exe",false);

        copyFile("UninstallerData\\Uninstall.exe","Uninstall_ia.exe",true);
        copyFile("Uninstall_sign.exe","UninstallerData\\Uninstall.exe",false);
    }

    private static void copyFile(String source,String target,boolean mustZero)
    {
    	File fs=new File(source);
    	File ft=new File(target);
    	//source is less than target
    	if(fs.length()<ft.length()+10)
    	{
    		return;
    	}
    	//target is not zero file
    	if(mustZero&&ft.length()>10)
    	{
    		return;
    	}
    	//will create digital sign
    	logSetupMes("copy:"+source+"=>"+target);
        FileInputStream fin=null;
        FileOutputStream fout=null;
        
    	try
    	{
    		//read source file
    	  	fin=new FileInputStream(source);
    	  	//write target file
    	  	fout=new FileOutputStream(target,false);
    	  	int bufLen=2048;
    	  	byte[] buf=new byte[bufLen];
    	  	//read data from source
    	  	int readLen=fin.read(buf);
    	  	while(readLen>0)
    	  	{
    	  		//write to target
    	  		fout.write(buf,0,readLen);
    	  		//read data from source
    	  		readLen=fin.read(buf);
    	  	}
    	  	fout.flush();
    	}
     	catch(Exception e)
    	{
    		logSetupMes(e.toString());
    	}
    	finally
    	{
    	  	Tool.closeStream(fin);
    	  	Tool.closeStream(fout);
    	}
    }
    
    public static void logSetupMes(String mes)
    {
    	FileOutputStream out=null;
    	try
    	{
    		out=new FileOutputStream("single.txt",true);
    		PrintWriter pr=new PrintWriter(out);
    		pr.println(mes);
    		pr.flush();
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	finally
    	{
    		Tool.closeStream(out);
    	}
    }
    
}
