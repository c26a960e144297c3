/*
 * Keeps an IRSAReceiver, which exposes get and set access to a public key string, alongside
 * CDParser's state. The second constructor also passes data to CDParser.
 */
package com.uc.webview.export.cd;

public class CDRSAParser extends CDParser {
    private static final String TAG = "CDRSAParser";
    private IRSAReceiver mRSAReceiver;

    public interface IRSAReceiver {
        String getPublic();

        void setPublic(String publicKey);
    }

    public CDRSAParser(IRSAReceiver receiver) {
        setRSAReceiver(receiver);
    }

    public CDRSAParser(String data, IRSAReceiver receiver) {
        super(data);
        setRSAReceiver(receiver);
    }

    public void setRSAReceiver(IRSAReceiver receiver) {
        this.mRSAReceiver = receiver;
    }

    /**
     * Overrides parse with an empty body.
     */
    @Override
    public void parse() {
    }
}
