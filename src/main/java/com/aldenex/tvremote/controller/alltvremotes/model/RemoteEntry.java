/*
 * Plain record for one saved remote: title, brand, file names and a test number, all public.
 */
package com.aldenex.tvremote.controller.alltvremotes.model;

public final class RemoteEntry
{
    public String actionTitle;
    public String brandName;
    public String fileName;
    public String remoteFileName;
    public int testNumber;

    public RemoteEntry() {
        super();
    }
}
