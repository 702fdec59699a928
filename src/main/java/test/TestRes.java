/*
 * Runs the FileResourceStr constructor from the command line as a manual check.
 */
package test;

import brasanex.cap.FileResourceStr;

public class TestRes {

	public static void main(String[] args) {
		new FileResourceStr();
	}

}
