package brasanex.shut.upgrade;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import brasanex.log.Debug;
import brasanex.tool.Strtool;
import brasanex.tool.Tool;

/**
 * Reads the header message of an S-record upgrade file.
 */

public class MesFile {
	private int BUFFER_LEN=128;
	private String path; // file path
	private String line; // a line in file
	private byte[] buffer=new byte[BUFFER_LEN];
	private String mes; // whole S format message
	private String[] values=null;

	/**
	 * Constructor
	 * @param path String
	 * @throws IOException
	 */
	public MesFile(String path) throws IOException {
		this.path=path;
		processFile();
	}
	/**
	 * process file
	 * @throws IOException
	 */
	private void processFile() throws IOException{
		InputStream in=null;
		try{
			in=new FileInputStream(path);
			BufferedReader reader=new BufferedReader(new InputStreamReader(in));
			// read a line
			while((line=reader.readLine())!=null){
				// is a mes file?
				if(!line.startsWith("S0")){
					break;
				}
				processLine();
			}
		}finally{
			Tool.closeStream(in);
		}
	}
	/**
	 * process a line
	 * @throws IOException
	 */
	private void processLine() throws IOException{
		if(line.length()>BUFFER_LEN*2){
			throw new IOException("buffer len is short,string len="+line.length());
		}
		// 8 is offset
		int i=8;
		int j=0;
		while(i<line.length()){
			String str=line.substring(i,i+2);
			int b=Integer.parseInt(str,16);
			buffer[j++]=(byte)(0xFF&b);
			i+=2;
		}
		mes=new String(buffer,0,j - 1,"us-ascii");
	}

	/**
	 * get reference number in mes file
	 * @return String
	 */
	public String getReferenceNumber(){
		if(values==null){
			values=Strtool.split(mes,"-");
		}
		if(values.length!=3&&values.length!=4){
			return "";
		}
		return values[1];
	}
	/**
	 * get version in mes file
	 * @return String
	 */
	public String getVersion(){
		if(values==null){
			values=Strtool.split(mes,"-");
		}
		if(values.length!=3&&values.length!=4){
			return "";
		}
		return values[2];
	}
	/**
	 * get communication channel of 3 cpu
	 * @return String
	 */
	public String getChannel(){
		if(values==null){
			values=Strtool.split(mes,"-");
		}
		String channel="";
		if(values.length==4){
			channel=values[3];
			if(	channel.equals("01")||channel.equals("02")||
					channel.equals("03")||channel.equals("04")||
					channel.equals("05")||channel.equals("06")||
					channel.equals("07")){
				channel=channel.substring(1);
			}else{
				channel="";
			}
		}
		Debug.out.println("file channel="+channel);
		return channel;
	}
	public static void main(String[] args){
		String path="d:\\temp\\";
		path+="00.01.0032.S19";
		try{
			MesFile mesFile=new MesFile(path);
			System.out.println("ref num="+mesFile.getReferenceNumber());
			System.out.println("version="+mesFile.getVersion());
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
