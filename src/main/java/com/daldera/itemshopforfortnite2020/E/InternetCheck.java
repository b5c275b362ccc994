/*
 * Checks network reachability by opening a TCP connection off the main thread and passes the
 * result to a callback. The constructor starts the task itself. doInBackground returns true only
 * if the connect succeeds, and onPostExecute hands that Boolean to the Consumer on the UI thread.
 */
package com.daldera.itemshopforfortnite2020.E;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

public class InternetCheck extends AsyncTask<Void, Void, Boolean> {

    private Consumer mConsumer;
    public interface Consumer {
        void accept(Boolean internet);
    }

    public InternetCheck(Consumer consumer) {
        mConsumer = consumer;
        // AsyncTask's execute must run on the main thread, so construct this there, and construct
        // a new instance for each check.
        execute();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            Socket sock = new Socket();
            // Host and port come from the system properties check.host and check.port, and fall
            // back to the defaults given here.
            SocketAddress sockaddr = new InetSocketAddress(System.getProperty("check.host", "connectivity-check.example"), Integer.getInteger("check.port", 443));
            // Waits at most 1500 ms, and any IOException, including a timeout, returns false.
            sock.connect(sockaddr, 1500);
            sock.close();
            return true;
        } catch (IOException e) { return false; }
    }
    @Override
    protected void onPostExecute(Boolean internet) { mConsumer.accept(internet);
    }
}
