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

/**
 * Static helpers that write text files through the JSR-75 file connection API.
 */
public class GenerateTxtFileAndWriteData {

    //===== Save String - Max File Size Unknown
    public static void appendToFileMaxLong() {
        // Starts as null so the finally block can tell whether the open succeeded.
        FileConnection file = null;
        try {
            OutputStream out;
            // Opened write-only, so the file must already exist; nothing here creates it.
            file = (FileConnection) Connector.open("file:///c:/other/textfile.txt", Connector.WRITE);
            // Long.MAX_VALUE as the offset places writing at the end of the file, so each call
            // appends.
            out = file.openOutputStream(Long.MAX_VALUE);
            PrintStream s;
            // PrintStream reports write errors only through checkError, never by throwing, so the
            // catch below sees only failures to open.
            s = new PrintStream(out);
            s.println("Some text to append");
            s.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(file);
        }
    } //end appendToFile

    /*
 * Create a local text file on Device and save the String 
 * data in the local text file
     */
    public static void createTxtFileOnDevice(String fileName, String txt) {
        FileConnection fc = null;
        try {
            String dirName;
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
            fc = (FileConnection) Connector.open("file:///" + dirName + fileName + ".txt");

            // An existing file is reused and emptied, so no tail of a longer earlier save stays.
            if (!fc.exists()) {
                fc.create();
            }
            fc.truncate(0);
            dos = fc.openDataOutputStream();
            ps = new PrintStream(dos);

            ps.println(txt);

            // The alert is shown before the streams close; if closing then fails, the failure
            // alert below replaces it.
            AppMidlet.showAlert("Your data details saved");

            ps.close();
            dos.close();
            fc.close();

        } catch (Exception e) {
            System.out.println("exp:in Save File:" + e.getMessage());
            AppMidlet.showAlert("Your data details not saved");
        } finally {
            close(fc);
        }
    }

    /** Closes a connection that was opened, also after a failure; it may be closed already. */
    private static void close(FileConnection fc) {
        if (fc != null) {
            try {
                fc.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
