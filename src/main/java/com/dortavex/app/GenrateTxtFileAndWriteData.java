package com.dortavex.app;

import com.dortavex.menu.AppMidlet;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

public class GenrateTxtFileAndWriteData {

    //===== Save String - Max File Size Unknown
    public static void appendToFileMaxLong() {
        try {
            FileConnection file;
            OutputStream out;
            // Opened write-only, so the file must already exist; nothing here creates it.
            file = (FileConnection) Connector.open("file:///c:/other/textfile.txt", Connector.WRITE);
            // Long.MAX_VALUE as the offset places writing at the end of the file, so each call
            // appends.
            out = file.openOutputStream(Long.MAX_VALUE);
            PrintStream s;
            s = new PrintStream(out);
            s.println("Some text to append");
        } catch (IOException e) {
            e.printStackTrace();
        }
    } //end appendToFile

    /*
 * Create a local text file on Device and save the String 
 * data in the local text file
     */
    public static void createTxtFileOnDevie(String fileName, String txt) {
        try {
            String dirName;
            FileConnection fc;
            DataOutputStream dos;
            PrintStream ps;

            dirName = null;

            Enumeration e = FileSystemRegistry.listRoots();
            // Only the first root returned by the registry is used; with no roots dirName stays
            // null and the URL contains "null".
            if (e.hasMoreElements()) {
                dirName = e.nextElement().toString();
            }

            System.out.println("Dir name:" + dirName + fileName);

            // The root string is joined directly to the name, so it is expected to end with a
            // slash.
            fc = (FileConnection) Connector.open("file:///" + dirName + "" + fileName + ".txt");

            // An existing file is reused; writing starts at offset zero.
            if (!fc.exists()) {
                fc.create();
            }
            dos = fc.openDataOutputStream();
            ps = new PrintStream(dos);

            ps.println(txt);

            // The alert is shown before the streams close, so it appears even if closing later
            // fails.
            AppMidlet.showAlert("Your data details saved");

            ps.close();
            dos.close();
            fc.close();

        } catch (Exception e) {
            System.out.println("exp:in Save File:" + e.getMessage());
        }
    }
}
