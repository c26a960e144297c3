/*
 * Builds update requests, sends each through its own SimpleBusinessHandler and applies the
 * answers. createRequest wraps the params in a UsRequest whose Body serializes the server's
 * resource list and three text params. When a call finishes, RequestHandler parses the bytes as a
 * UsResponse, stores or deletes each item's data in UsFileStore and records each item's version on
 * the ServerRes the request carried. It then marks UsManager dirty and saves it; a failed call
 * only reports a statistic.
 */
package com.uc.business.us;

import com.uc.base.data.core.Quake;
import com.uc.base.data.core.Struct;
import com.uc.base.data.core.protobuf.Message;
import com.uc.business.AbstractBusinessRequest;
import com.uc.business.BusinessRequestHelper;
import com.uc.business.IBusinessHandlerListener;
import com.uc.business.IBusinessRequest;
import com.uc.business.SimpleBusinessHandler;
import com.uc.business.model.UsItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Asks update servers for new versions of the resources the client holds. The request lists the
 * server's resources with their versions; each item of the answer is kept in UsFileStore under
 * its name (version "00000000" removes it) for the readers of UsFileStore, and its version is
 * noted on the server.
 */
public class UsRequestHelper {

    private static final UsRequestHelper sInstance = new UsRequestHelper();

    /**
     * One shared listener for all requests; each submit makes a new SimpleBusinessHandler, so
     * concurrent requests share no handler object.
     */
    public final RequestHandler requestHandler = new RequestHandler();

    public static UsRequestHelper getInstance() {
        return sInstance;
    }

    /**
     * A request to the server at the url. params holds "server" (the ServerRes asked), and the
     * text values "server_type", "full_update" and "update_type" sent along.
     */
    public static IBusinessRequest createRequest(String url, int requestType, HashMap params) {
        UsRequest request = new UsRequest(params);
        request.setRequestUrl(url);
        request.setRequestType(requestType);
        // Sent as an unencrypted POST; BusinessRequestHelper then adds the common parameters.
        request.setPostMethod(true);
        request.setEncrypted(false);
        BusinessRequestHelper.addCommonParams(request, true);
        return request;
    }

    /** Sends update requests and applies their answers. */
    public static final class RequestHandler implements IBusinessHandlerListener {
        public boolean submit(IBusinessRequest request) {
            SimpleBusinessHandler handler = new SimpleBusinessHandler();
            handler.setListener(this);
            // UsDataManager uses this boolean to decide whether to mark the server updated.
            return handler.send(request);
        }

        @Override
        public void onBusinessRequestFinished(IBusinessRequest request, byte[] data) {
            UsResponse response = new UsResponse();
            // Null or unparseable bytes leave the files and the server's versions untouched, and
            // nothing is saved.
            if (data == null || !response.parseFrom(data)) {
                return;
            }
            // A request that is not a UsRequest still has its items written to UsFileStore, but no
            // version is recorded.
            ServerRes server = request instanceof UsRequest ? ((UsRequest) request).server : null;
            UsManager manager = UsManager.getInstance();
            for (UsItem item : response.items) {
                // An item with another version and null data writes nothing, but its version is
                // still recorded below.
                if ("00000000".equals(item.version)) {
                    UsFileStore.deleteData(item.name);
                } else if (item.data != null) {
                    UsFileStore.writeData(item.name, item.data);
                }
                if (server != null) {
                    ResItem res = null;
                    // The scan does not stop at a match, so when two entries share a resCode the
                    // last one gets the version.
                    for (Object o : server.itemsList) {
                        if (item.name.equals(((ResItem) o).resCode)) {
                            res = (ResItem) o;
                        }
                    }
                    // A name the server list did not hold yet is appended, so the next request
                    // sends it along with this version.
                    if (res == null) {
                        res = new ResItem();
                        res.resCode = item.name;
                        server.itemsList.add(res);
                    }
                    res.version = item.version;
                }
            }
            // Set even when the answer held no items, so every parsed answer leads to a save.
            manager.dirty = true;
            manager.save();
        }

        @Override
        public void onBusinessRequestFailed(int code, String message, IBusinessRequest request) {
            // The code and message are dropped, and nothing is retried here.
            UsManager.reportStat(0, false);
        }
    }

    /** The body: the server's resources (repeated field 1: code, version) and the params (2..4). */
    static final class UsRequest extends AbstractBusinessRequest {
        final ServerRes server;
        final HashMap params;

        UsRequest(HashMap params) {
            // Null params are allowed: the request then has no server, and the body carries none
            // of the optional fields.
            this.params = params == null ? new HashMap() : params;
            Object server = this.params.get("server");
            // A value under "server" that is not a ServerRes counts as no server.
            this.server = server instanceof ServerRes ? (ServerRes) server : null;
        }

        @Override
        public byte[] serialize() {
            Body body = new Body();
            body.request = this;
            return body.toByteArray();
        }
    }

    /**
     * Used only to write the request: parseFrom always returns false.
     */
    static final class Body extends Message {
        UsRequest request;

        @Override
        protected Struct createStruct() {
            return new Struct(Quake.USE_DESCRIPTOR ? "UsRequest" : "", 0);
        }

        @Override
        protected boolean serializeTo(Struct struct) {
            if (request.server != null) {
                // A clone is iterated, so an answer appending to itemsList while the body is
                // serialized does not disturb the loop.
                for (Object item : (ArrayList) request.server.itemsList.clone()) {
                    struct.setRepeatedValue(1, Quake.USE_DESCRIPTOR ? "items" : "", item);
                }
            }
            // Tags follow the array: server_type 2, full_update 3, update_type 4. A missing value
            // skips its tag, but the counter still advances, so the other fields keep their
            // numbers.
            int tag = 2;
            for (String key : new String[] { "server_type", "full_update", "update_type" }) {
                Object value = request.params.get(key);
                if (value != null) {
                    struct.setString(tag, Quake.USE_DESCRIPTOR ? key : "", String.valueOf(value));
                }
                tag++;
            }
            return true;
        }

        @Override
        protected boolean parseFrom(Struct struct) {
            return false;
        }

        @Override
        protected Quake createQuake(int type) {
            return new Body();
        }
    }
}
