package com.uc.webview.export.cd;

/**
 * Holds an IRSAReceiver that reads and writes a public-key string.
 */
public class CDRSAParser extends CDParser {
    private static final String TAG = "CDRSAParser";
    private IRSAReceiver mRSAReceiver;

    public interface IRSAReceiver {
        String getPublic();

        void setPublic(String str);
    }

    public CDRSAParser(IRSAReceiver iRSAReceiver) {
        setRSAReceiver(iRSAReceiver);
    }

    public CDRSAParser(String str, IRSAReceiver iRSAReceiver) {
        super(str);
        setRSAReceiver(iRSAReceiver);
    }

    /**
     * Replaces any receiver set earlier, including with null.
     */
    public void setRSAReceiver(IRSAReceiver iRSAReceiver) {
        this.mRSAReceiver = iRSAReceiver;
    }

    @Override
    public void parse() {
    }
}
