/*
 * Runs one HTTP download worker for a task in one of two modes, chosen by the constructor. A probe
 * instance requests an opening byte range, learns from the response code whether ranges work and
 * how large the file is, recreates the target file, checks storage and passes the open connection
 * to downloadStartCallBack. Worker instances stream bytes into the task's file through a
 * RandomAccessFile, either as one sequential stream or over a byte range with a fresh request per
 * outer loop, resizing the read buffer from measured speed. Progress is shared with the task
 * through two AtomicLong counters and reported via threadCallback. destroyThread clears the
 * volatile running flag that the download loops poll.
 */
package com.uc.infoflow.base.download;

import com.uc.infoflow.base.download.net.HttpConnection;
import com.uc.infoflow.base.download.net.HttpConnectionException;
import com.uc.infoflow.base.download.net.HttpRequests;
import com.uc.infoflow.base.download.net.HttpRequests.HttpConnectionInfo;
import com.uc.infoflow.base.download.net.ErrorCodes;
import com.uc.util.base.assistant.ExceptionHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The constructor used decides what run() does: only the two-argument constructor sets isRequest,
 * which sends run() down the probe path instead of a download.
 */
public final class DownloadThread extends Thread {
    /**
     * Receiver of every result of this thread. Each call site checks callBack for null, so a
     * thread built with a null callback still runs but reports nothing.
     */
    public static interface DownloadCallBack {
        void deleteTaskCallBack(DownloadTask task);
        void downloadErrorCallBack(DownloadTask task);
        /**
         * Called only from the probe path. multiThread is true only for a 206 reply above the size
         * threshold when maxThreadCount exceeds 1, and running passes on whether a stop was
         * requested during the probe.
         */
        void downloadStartCallBack(DownloadTask task,
                                   HttpConnectionInfo connectionInfo, 
                                   Boolean multiThread, boolean supportRange, boolean running);
        /**
         * Called after the probe moves the task to state 101 and only while running is still true.
         */
        void taskStateChangeCallBack(DownloadTask task);
        
        /*
         * Callback the thread's information, including state and error code.
         */
        void threadCallback(DownloadTask task, DownloadThread thread, 
                            int errorCode);
    }
    
    /**
     * Status of a download thread.
     *
     */
    public static enum DownloadThreadState {
        /**
         * Set at the start of run() for worker threads, before any connection is opened.
         */
        CreatingHttp, 
        /**
         * Set once a response is accepted and just before the input stream is opened.
         */
        Downloading, 
        /**
         * Set when a range or file is complete, or when the sequential loop exits without an
         * exception; the error code is cleared to 0 at the same time.
         */
        Finished, 
        /**
         * Set by handleDownloadError, by the OutOfMemoryError handlers, and when a sequential
         * connection cannot be opened.
         */
        SomeError, 
        /**
         * Set only when running is false and the thread has not reached Finished; the task is then
         * moved to state 1.
         */
        Stopped;
    }
    
    /*
     * All sizes of buffer in KB, used for buffer adjustment.
     */
    public static final short bufferSizesKb[] = { 16, 64, 128 };
    
    /**
     * Null is allowed; every call through it is guarded.
     */
    private DownloadCallBack callBack = null;
    
    /*
     * Cookie of the downloading task.
     */
    String cookie = null;
    
    /*
     * State of the download thread.
     */
    DownloadThreadState downloadState = DownloadThreadState.Downloading;
    
    /**
     * Error retry state: reset to 0 after a successful read, set to 2 on 
     * file or range errors.
     */
    byte errorRetryState = 0;
    
    /*
     * Bytes read before the download speed is measured and the buffer 
     * adjusted.
     */
    private int speedCheckThreshold = 307200;
    /**
     * Volatile so that a false written by destroyThread on another thread is seen by the read
     * loops here. It is never set back to true, so a stopped instance cannot be restarted.
     */
    private volatile boolean running = true;
    /**
     * Shared task whose fields (totalSize, mimeType, headers, rangeSupported, state) this thread
     * reads and writes without locking.
     */
    private DownloadTask task;
    
    /*
     * Url of the download task.
     */
    private String url;
    
    /*
     * Input stream of the download task.
     */
    private InputStream inputStream = null;
    
    /*
     * Size of the task saved to the local file, shared with the task.
     */
    private AtomicLong downloadedSize;
    
    /*
     * Size of the task received from the network, shared with the task.
     */
    private AtomicLong networkReceivedSize;
    
    /*
     * Read range of the task. 
     */
    long rangeFrom;
    /**
     * rangeFrom and rangeEnd bound this thread's slice; the request header sends bytes=(rangeFrom
     * + totalLoadSize)-rangeEnd, and completion is measured against rangeEnd - rangeFrom.
     * seekResumePosition may lower rangeFrom before downloading.
     */
    long rangeEnd;
    
    /*
     * ID of this thread within the task. 
     */
    byte threadId;
    
    /*
     * Block size has been downloaded. When a thread finishes, totalLoadSize 
     * equals range from the beginning to the end.
     */
    long totalLoadSize;
    
    /*
     * Randomly accessed file.
     */
    private RandomAccessFile randomAccessFile = null;
    
    /*
     * False while the resume position is being searched in the file.
     */
    boolean rangeRequestActive = true;
    
    /*
     * HTTP connection status information of the download task.
     */
    private HttpConnectionInfo connectionInfo = null;
    
    /*
     * Flag of first HTTP request.
     */
    private boolean isRequest = false;
    
    /*
     * Bytes read from the network by this thread.
     */
    private long netReadBytes;
    
    
    /**
     * Constructor used for the first request. Used for getting a download 
     * task's status.
     */
    public DownloadThread(DownloadCallBack downloadcallback, 
                          DownloadTask downloadtask) {
        callBack = downloadcallback;
        task = downloadtask;
        url = task.info.url;
        cookie = task.info.cookie;
        // Only this constructor leaves downloadedSize and networkReceivedSize null, so such an
        // instance must take the probe path, which never touches them.
        isRequest = true;
    }
    
    /*
     * Constructor, all information is initialized.
     */
    public DownloadThread(DownloadCallBack downloadcallback, 
                          DownloadTask downloadtask, int threadID, long fromOffset, long endOffset, 
                          int currentErrorState) {
        callBack = downloadcallback;
        task = downloadtask;
        url = task.info.url;
        cookie = task.info.cookie;
        // Both counters are the task's own AtomicLong objects, so every thread of the task adds
        // into the same totals.
        downloadedSize = task.downloadedSize;
        networkReceivedSize = task.sessionDownloadedSize;
        threadId = (byte) threadID;
        rangeFrom = fromOffset;
        rangeEnd = endOffset;
        // The retry state from an earlier attempt on this range is carried into the new thread.
        errorRetryState = (byte) currentErrorState;
    }
    
    /*
     * Constructor reusing an already opened connection.
     */
    public DownloadThread(DownloadCallBack downloadcallback, 
                          DownloadTask downloadtask, long endOffset, 
                          HttpConnectionInfo connectionInfo) {
        callBack = downloadcallback;
        task = downloadtask;
        url = task.info.url;
        cookie = task.info.cookie;
        downloadedSize = task.downloadedSize;
        networkReceivedSize = task.sessionDownloadedSize;
        threadId = 0;
        rangeFrom = 0L;
        rangeEnd = endOffset;
        errorRetryState = 0;
        // The reused connection is picked up by downloadWithRange or downloadWithoutRange instead
        // of opening a new one. With rangeFrom 0, seekResumePosition returns at once and writing
        // starts at file offset 0.
        this.connectionInfo = connectionInfo;
    }
    
    /*
     * Download thread's entrance.
     */
    @Override
    public final void run() {
    	new StringBuilder("DownloadThread:run running=").append(running).append(" isRequest=").append(isRequest)
			.append(" task ").append(task.info.seq);
        // A thread stopped before it starts exits without any callback.
        if(!running)
            return;
        if(!isRequest) {
            downloadState = DownloadThreadState.CreatingHttp;
            // A range already covered is reported as Finished with code 0 and no connection. The
            // rangeEnd > 0 guard keeps an end of 0 from counting as complete.
            if (totalLoadSize >= rangeEnd && rangeEnd > 0L) {
                downloadState = DownloadThreadState.Finished;
                if (callBack != null) {
                    callBack.threadCallback(task, this, 0);
                }
            }
            else {
                // rangeSupported was set by the probe from the response code it received.
                if (!task.rangeSupported) {
                    downloadWithoutRange();
                }
                else {
                    downloadWithRange();
                }
            }
        } else {
        	new StringBuilder("DownloadThread:request() ").append(task.info.fileName)
				.append(": create file [").append(System.currentTimeMillis()).append("]");
            new StringBuilder("DownloadThread:request()==>start:task ").append(task.info.seq)
    			.append(", url:\"").append(task.info.url).append("\", preparing");
            // Timing is reset here, so this probe marks the start of a fresh run of the task.
            task.startTime = System.currentTimeMillis();
            task.accumulatedRunTime = 0L;
            task.setState((byte)100);
             
           
            // Opening range request; a 206 reply proves that ranges are supported and yields the
            // total size from the range length.
            HttpConnectionInfo connectionInfo = openDownloadConnection("bytes=0" + '-' + 
                                                                       307199, 0);
            new StringBuilder("DownlaodThread:request()==>Task Thread First Request task:").append(task);
            
            // A stop during the connect is treated as an error, but onRequestError skips
            // downloadErrorCallBack when running is false, so only the pausing state and the
            // connection close take effect.
            if (!running) {
                onRequestError(connectionInfo);
                return;
            }

            // Retry without a range when the first request failed.
            if (connectionInfo.connection == null) {
                HttpConnectionInfo secondRequest = openDownloadConnection(null, 0);
                connectionInfo = secondRequest;
            }
            if(connectionInfo.connection == null) {
                onRequestError(connectionInfo);
                return;
            }

            // Stored so that this instance keeps the connection that will be passed on to
            // downloadStartCallBack.
            this.connectionInfo = connectionInfo;
            
            // Set when the error is reported after the pausing state is updated.
            boolean requestFailed = false;
            try {
                if(connectionInfo.connection == null) {
                    requestFailed = true;
                    return;
                }
                // For category 3 tasks the size known beforehand must match the server's range
                // length; any difference gives code 607, resets the task and asks the callback to
                // delete it.
                if(task.info.category == 3 && (206 == connectionInfo.responseCode || 200 == connectionInfo.responseCode) && task.totalSize != HttpRequests.getRangeContentLength(connectionInfo.connection)) {
                    connectionInfo.errorCode = 607;
                    task.resetTask();
                    onRequestError(connectionInfo);
                    if(callBack != null)
                        callBack.deleteTaskCallBack(task);
                    return;
                }
                // 206 turns range support on. For 200, a task already marked as range-supported is
                // inconsistent and fails with 608; otherwise ranges are turned off. Other codes
                // leave totalSize as it was.
                if(206 == connectionInfo.responseCode){
                    task.setRangeSupported(true);
                    task.totalSize = HttpRequests.getRangeContentLength(connectionInfo.connection);
                } else if(connectionInfo.responseCode == 200) {
                    task.totalSize = HttpRequests.getContentLength(connectionInfo.connection);
                    if(task.rangeSupported) {
                        connectionInfo.errorCode = 608;
                        onRequestError(connectionInfo);
                        return;
                    }
                    task.setRangeSupported(false);
                }
                // An empty resource cannot be downloaded, so code 711 is reported before any file
                // is touched.
                if(task.totalSize == 0L) {
                	new StringBuilder("DownlaodThread:request()==> task ").append(task.info.seq)
						.append(" file size is 0, set error and return!");
                    connectionInfo.errorCode = 711;
                    onRequestError(connectionInfo);
                    return;
                }
                if(callBack != null && running) {
                	new StringBuilder("DownlaodThread:request()==> task ").append(task.info.seq)
						.append(" started and callback");
                    task.setState((byte)101);
                    callBack.taskStateChangeCallBack(task);
                }
                // prepareTargetFile deletes any existing file and creates an empty one; on failure
                // it has already put 702 or 703 into the error code.
                if(!prepareTargetFile(connectionInfo)) {
                    onRequestError(connectionInfo);
                    task.resetTask();
                    return;
                }
                // checkStorage returns -1 (mapped to 704) or -2 (mapped to 701); any other
                // negative value keeps whatever code is already set.
                int i = DownloadStorageUtils.checkStorage(task.info.filePath);
                if(i < 0) {
                    if(i == -1)
                        connectionInfo.errorCode = 704;
                    else
                    if(i == -2)
                        connectionInfo.errorCode = 701;
                    task.resetTask();
                    onRequestError(connectionInfo);
                    return;
                }
                // threadMode records the chosen mode for the task, -2 for ranged and -1 for
                // sequential.
                if(task.rangeSupported) {
                    task.threadMode = -2;
                } else {
                    task.threadMode = -1;
                }
                // Resources at or below this size are always started single-threaded, whatever the
                // response code.
                if(task.totalSize <= 0xe1000L) {
                    /* Single thread */
                    if(callBack != null) {
                        callBack.downloadStartCallBack(task, connectionInfo, false, task.rangeSupported, running);
                        return;
                    }
                } else {
                    /* Multi-threads */
                    if(206 == connectionInfo.responseCode && task.totalSize > 0L) {
                        if(callBack != null) {
                            callBack.downloadStartCallBack(task, connectionInfo, task.info.maxThreadCount > 1, task.rangeSupported, running);
                            return;
                        }
                    } else
                    if(200 == connectionInfo.responseCode || task.totalSize <= 0L) {
                        if(callBack != null) {
                            callBack.downloadStartCallBack(task, connectionInfo, false, false, running);
                            return;
                        }
                    } else {
                        // Any other response code is a failure, reported from the finally block.
                        requestFailed = true;
                        return;
                    }
                }
            } catch(FileNotFoundException filenotfoundexception) {
                ExceptionHandler.processFatalException(filenotfoundexception);
                connectionInfo.errorCode = 707;
                requestFailed = true;
            } catch(IOException ioexception) {
                ExceptionHandler.processFatalException(ioexception);
                
                task.resetTask();
                
                // The storage check tells a missing volume (704) or full storage (701) apart from
                // other I/O failures, which get 705.
                int i = DownloadStorageUtils.checkStorage(task.info.filePath);
                if(i == -1) {
                    connectionInfo.errorCode = 704;
                } else
                if(i == -2) {
                    connectionInfo.errorCode = 701;
                } else {
                    connectionInfo.errorCode = 705;
                }
                requestFailed = true;
            } catch(Exception exception) {
                // An error code set earlier is kept; 999 only fills an empty one.
                if(connectionInfo.errorCode == 0)
                    connectionInfo.errorCode = 999;
                ExceptionHandler.processHarmlessException(exception);
                requestFailed = true;
            } finally{
                // This finally runs even after the returns inside the try, so on paths that
                // already called onRequestError, updatePausingState runs a second time.
                updatePausingState(connectionInfo);
                new StringBuilder("request finally task ").append(task);
                if (requestFailed) {
                    onRequestError(connectionInfo);
                }
            }
        }
    }
    
    /*
     * Method called when error occurs during request. Release some resources. 
     * Message packed to caller.
     */
    private void onRequestError(HttpConnectionInfo connectionInfo) {
    	new StringBuilder("onRequestError: task ").append(task.info.seq)
			.append(" connectionInfo errorCode ").append(connectionInfo.errorCode);
        // The pausing state is updated first so a stopped task is reported as Stopped. The error
        // callback fires only while running, so a stop requested by the user is not shown as a
        // download error.
        updatePausingState(connectionInfo);
        DownloadIoUtils.closeConnection(connectionInfo.connection);
        task.setErrCode(connectionInfo.errorCode);
        task.errMsg = connectionInfo.errorMsg;
        if(running && callBack != null)
            callBack.downloadErrorCallBack(task);
    }
    
    private void updatePausingState(HttpConnectionInfo connectionInfo) {
    	new StringBuilder("updatePausingState downloadState:").append(downloadState).append(" running:").append(running);
        // Acts only when the thread was stopped and the task is in state 103; the task then moves
        // to state 1 and the thread reports Stopped with the current error code.
        if(!running && task.info.taskState == 103) {
            downloadState = DownloadThreadState.Stopped;
            task.setState((byte)1);
            if(callBack != null)
                callBack.threadCallback(task, this, connectionInfo.errorCode);
        }
    }
    
    /**
     * Downloads content with no range support.
     */
    private void downloadWithoutRange() {
    	HttpConnectionInfo connectionInfo;
    	// A connection handed in by the third constructor is used as is; otherwise a fresh info
    	// with no connection forces a request below.
    	if (this.connectionInfo != null) {
    		connectionInfo = this.connectionInfo;
    	} else {
    		connectionInfo = new HttpConnectionInfo();
    	}
    	
    	new StringBuilder("DownlaodThread:downloadWithNoRanged()==> start: http = ").append(connectionInfo.connection);
    	
    	if (connectionInfo.connection == null) {
    		// No Range header is sent, because this path reads the whole resource from the start.
    		connectionInfo = openDownloadConnection(null, threadId);
    	}
        // Failure to connect ends the thread here: SomeError with code 604 if none was set, or
        // Stopped when the failure came from a stop, and one threadCallback.
        if (connectionInfo.connection == null) {
            downloadState = DownloadThreadState.SomeError;
            if (connectionInfo.errorCode == 0) {
            	connectionInfo.errorCode = 604;
            }
            if (!running) {
                downloadState = DownloadThreadState.Stopped;
            }
            if (callBack != null) {
                callBack.threadCallback(task, this, connectionInfo.errorCode);
            }
            
            DownloadIoUtils.closeConnection(connectionInfo.connection);
            
            return;
        }
      
        // The first buffer is the smallest size, 16 << 10 = 16384 bytes; adjustBuffer may replace
        // it later.
        byte[] buffer = new byte[bufferSizesKb[0] << 10];
        try {
        	/* Headers and content-types information */
            task.mimeType = connectionInfo.connection.getHeaderField("Content-Type");
            // headers stays null when the response has no header fields, and task.headers is
            // overwritten with that null.
            int headerSize = connectionInfo.connection.getHeaderSize();
            HashMap<String, String> headers = null;
            for (int i = 0; i < headerSize; i++) {
                if (headers == null) {
                    headers = new HashMap<String, String>();
                }
                headers.put(connectionInfo.connection.getHeaderFieldKey(i), connectionInfo.connection.getHeaderField(i));
            }
            task.headers = headers;

            
            /* Start downloading */
            downloadState = DownloadThreadState.Downloading;
            if (callBack != null) {
                callBack.threadCallback(task, this, 0);
            }
            // The file is opened without a seek, so writing starts at offset 0; a sequential
            // download always rewrites the file from its start.
            inputStream = connectionInfo.connection.openInputStream();
            randomAccessFile = new RandomAccessFile(
                    task.info.filePath + task.info.fileName, "rw");
            // The session counter is realigned to the bytes already on disk before counting new
            // reads.
            networkReceivedSize.set(downloadedSize.get());
            long startTime = System.currentTimeMillis();
            int i = 0;
            int getSize = 0;
            boolean hasMore = true;
            // A totalSize of -1 means the length is unknown, so reading goes on until end of
            // stream, a stop, or a break below.
            while (running && (task.totalSize > downloadedSize.get() || task.totalSize == -1L) && hasMore)
            {
                getSize = 0;
                int readLen = 0;
                // Fills the buffer fully before writing unless end of stream or a stop comes
                // first. Example: reads of 1000 and 15384 bytes into a 16384-byte buffer give one
                // write of 16384.
                do {
                    if (!running)
                    {
                        break;
                    }
                    readLen = inputStream.read(buffer, getSize, buffer.length - getSize);
                    if (-1 == readLen)
                    {
                        break;
                    }
                    getSize += readLen;
                    networkReceivedSize.addAndGet(readLen);
                } while (getSize != buffer.length);
                // End of stream ends the outer loop only after the partly filled buffer below is
                // written.
                if (readLen == -1) {
                    hasMore = false;
                }
                // With nothing read, the loop condition is checked again; after end of stream
                // hasMore is false, so it exits.
                if (getSize == 0) {
                    continue;
                }
                errorRetryState = 0;
                new StringBuilder("DownlaodThread:downloadWithNoRanged()==>downloaded ").append(getSize).append(" byte");
                
                randomAccessFile.write(buffer, 0, getSize);
                // Syncing before the counters move means downloadedSize never exceeds what has
                // reached the disk.
                randomAccessFile.getFD().sync();
                // downloadedSize is copied from the network counter instead of added to, so the
                // two stay equal on this path.
                downloadedSize.set(networkReceivedSize.get());
                totalLoadSize += getSize;
                i += getSize;
                // i holds bytes since the last check; past the threshold it becomes bytes per
                // millisecond. Example: 320000 bytes in 4000 ms gives 80, which selects the 128 KB
                // buffer.
                if (i > speedCheckThreshold) {
                    long now = System.currentTimeMillis();
                    long elapsed = now - startTime;
                    if (elapsed <= 0) {
                        elapsed = 1;
                    }
                    i = (int) (i / elapsed);
                    buffer = adjustBuffer(i, buffer);
                    startTime = now;
                    i = 0;
                }
                if (task.totalSize == downloadedSize.get()) {
                    break;
                }
                if (totalLoadSize == rangeEnd - rangeFrom) {
                    break;
                }
            }

            // Any exit of the loop without an exception marks the thread Finished and clears the
            // error code.
            downloadState = DownloadThreadState.Finished;
            connectionInfo.errorCode = 0;
            
        } catch (java.lang.Exception  e) {
            // handleDownloadError maps the exception to an error code; the buffer length lets it
            // detect lack of space for one more write.
            handleDownloadError(connectionInfo, e, buffer.length, task.info.filePath);
            new StringBuilder("task:").append(task.info.seq)
    			.append(" id=").append(threadId).append(" downloadState:").append(downloadState)
    			.append(" errCode:").append(connectionInfo.errorCode)
    			.append("  Exception:").append(e.toString());
            ExceptionHandler.processFatalException(e);
        } catch (java.lang.OutOfMemoryError t) {
            downloadState = DownloadThreadState.SomeError;
			connectionInfo.errorCode = 906;
			new StringBuilder("id=").append(threadId)
				.append("  OutOfMemoryError:").append(t.toString());
			ExceptionHandler.processFatalException(t);
			// The return still runs the finally block, so the OutOfMemoryError is reported with
			// code 906.
			return;
        } finally {
        	// Resources are closed before the callback, so the receiver sees a thread that no
        	// longer holds the file or the connection.
        	closeRandomAccessFile();
        	DownloadIoUtils.closeStream(inputStream);
        	DownloadIoUtils.closeConnection(connectionInfo.connection);
        	if (!running && downloadState != DownloadThreadState.Finished) {
        		downloadState = DownloadThreadState.Stopped;
    			task.setState((byte) 1);
        	}
        	if (callBack != null) {
        		// Every exit from this method ends with exactly one threadCallback carrying the
        		// final error code.
        		callBack.threadCallback(task, this, connectionInfo.errorCode);
        	}
        }
    }
    
    /**
     * Downloads content with range support.
     */
    private void downloadWithRange() {
        new StringBuilder("DownlaodThread:downloadWithRanged()==> start:id=").append(threadId)
			.append(" task:").append(task.info.seq)
			.append(" download range support  from=").append(rangeFrom)
			.append("  end=").append(rangeEnd).append("  running=").append(running);
        
        HttpConnectionInfo connectionInfo;
        
        // The third constructor's connection is used for the first request; later requests always
        // reconnect.
        if (this.connectionInfo != null) {
            connectionInfo = this.connectionInfo;
        }
        else {
            connectionInfo = new HttpConnectionInfo();
        }
        
        byte[] buff = new byte[bufferSizesKb[0] << 10];
        
        try {
	        // handleDownloadError maps this exact message to code 706.
	        if(task.totalSize == downloadedSize.get()) {
	            throw new IOException("file size equals current size!");
	        }
	        
	        int readLen = 0;
	        int getSize = 0;
	        randomAccessFile = new RandomAccessFile(task.info.filePath + 
	                                                task.info.fileName, "rw");
	        // rangeRequestActive is false only while the file is scanned for the resume point, and
	        // the finally block sets it true again if the scan throws.
	        rangeRequestActive = false;
	        
	        // May lower rangeFrom and downloadedSize to the last byte actually written, so the
	        // network counter is synced only after it.
	        seekResumePosition();
	        networkReceivedSize.set(downloadedSize.get());
	        rangeRequestActive = true;
        
	        boolean isFirstThreadRequest = true;
	        long rangeStartTime = 0L;
	        long blockStartLenthcur = 0L;
	        boolean hasMore = true;
            
	        // Each pass issues one request for the rest of this slice, so a stream that ends early
	        // is resumed from the bytes already written.
	        do {
                if (!running
                        || task.totalSize <= downloadedSize.get() 
                        || totalLoadSize >= rangeEnd - rangeFrom) {
                    break;
                }
                StringBuffer range = new StringBuffer();
                // Example: rangeFrom 1000, totalLoadSize 500 and rangeEnd 4999 give
                // bytes=1500-4999; the end is inclusive, as in HTTP ranges.
                long currentPos = rangeFrom + totalLoadSize;
                long endPos = rangeEnd;
                range.append("bytes=").append(currentPos).append('-');
                range.append(endPos);
                long reqTime = System.currentTimeMillis();

                // With no connection yet, the same range is tried twice before giving up with
                // HttpConnectionException.
                if (connectionInfo.connection == null) {
                    long httpConnectionUsetime = System.currentTimeMillis();
                    
                    connectionInfo = openDownloadConnection(range.toString(), 
                                                            threadId);
                    
                    new StringBuilder("DownlaodThread:downloadWithRanged()==> id=").append(threadId)
						.append(" task:").append(task.info.seq)
						.append(" read range: ").append(range.toString())
						.append(" http connetction use: ").append(System.currentTimeMillis() - httpConnectionUsetime).append(" ms");
                    
                    if (connectionInfo.connection == null) {
                        range = new StringBuffer();
                        range.append("bytes=").append(currentPos).append('-')
                             .append(endPos);
                        
                        httpConnectionUsetime = System.currentTimeMillis();

                        connectionInfo = openDownloadConnection(
                                range.toString(), threadId);
                        new StringBuilder("DownlaodThread:downloadWithRanged()==> id=").append(threadId)
							.append(" task:").append(task.info.seq)
							.append(" seconde request! read range: ").append(range.toString())
							.append(" http connetction use: ").append(System.currentTimeMillis() - httpConnectionUsetime).append(" ms");
                    }
                    if (connectionInfo.connection == null) {
                        throw new HttpConnectionException();
                    }

                    // The cookie of the connection that succeeded is sent on later requests by
                    // openDownloadConnection, which itself reassigns url from the task on each
                    // open.
                    url = connectionInfo.connection.getURL().toString();
                    cookie = connectionInfo.connection.getRequestProperty("Cookie");
                } else if (!isFirstThreadRequest) {
                    DownloadIoUtils.closeConnection(connectionInfo.connection);
                    
                    long httpConnectionUsetime = System.currentTimeMillis();
                    
                    connectionInfo = openDownloadConnection(range.toString(), 
                                                            threadId);
                    new StringBuilder("DownlaodThread:downloadWithRanged()==> id=").append(threadId)
						.append(" task:").append(task.info.seq)
						.append(" Loop request! read range: ").append(range.toString())
						.append(" http connetction use: ").append(System.currentTimeMillis() - httpConnectionUsetime).append(" ms");
                    if (connectionInfo.connection == null) {
                        throw new HttpConnectionException();
                    }
                    
                    url = connectionInfo.connection.getURL().toString();
                    cookie = connectionInfo.connection.getRequestProperty("Cookie");
                }
                // A ranged worker accepts only 206. Codes outside 400 to 600 are marked 608 with
                // the code and URL appended to errorMsg; 4xx and 5xx keep the code set during
                // connect.
                if(connectionInfo.responseCode != 206) {
                    String responseUrl = null;
                    if (connectionInfo.responseCode < 400 || connectionInfo.responseCode > 600) {
                        connectionInfo.errorCode = 608;
                        if(connectionInfo.connection != null) {
                            responseUrl = connectionInfo.connection.getURL();
                        }
                        connectionInfo.errorMsg += "code:" + 
                                                   connectionInfo.responseCode + " " + "url:" + 
                                                   responseUrl + ";";
                        new StringBuilder("Haha, got 608 error, errorMsg:")
            				.append(connectionInfo.errorMsg);
                    }
                    throw new IOException("response code " + 
                                          connectionInfo.responseCode + " is not 206 error, " + 
                                          "url:" + responseUrl);
                }

                downloadState = DownloadThreadState.Downloading;
                if (callBack != null) {
                    callBack.threadCallback(task, this, 0);
                }
                inputStream = connectionInfo.connection.openInputStream();
                rangeStartTime = System.currentTimeMillis();
                
                // The load size when this stream opened is kept so speed is measured per request,
                // not over the whole thread.
                blockStartLenthcur = totalLoadSize;
                
                hasMore = true;
                // Only the first response that names a type sets mimeType; later requests do not
                // overwrite it.
                if(task.mimeType == null) {
                    task.mimeType = connectionInfo.connection.getHeaderField("Content-Type");
                }
                
                do {
                    if (!running)
                        break;
                    if (task.totalSize <= downloadedSize.get())
                        break;
                    if (!hasMore)
                        break;
                
                    getSize = 0;
                    readLen = 0;
                    // Same buffer-filling read as the sequential path, but it also stops once
                    // netReadBytes, counted over all requests of this thread, reaches the slice
                    // length.
                    do {
                        try {
                            readLen = inputStream.read(buff, getSize, 
                                                       buff.length - getSize);
                        } catch (SocketTimeoutException e) {
                        	new StringBuilder("DownlaodThread:downloadWithRanged()==> id=").append(threadId)
        						.append(" task:").append(task.info.seq)
        						.append("  SocketTimeoutException：").append(e.toString());
                            // The code is set before rethrowing; handleDownloadError sets the same
                            // 815 again unless the thread was stopped.
                            connectionInfo.errorCode = 815;
                            throw e;
                        }
                        if (readLen != -1)
                        {
                            getSize += readLen;
                            networkReceivedSize.addAndGet(readLen);
                            netReadBytes += readLen;
                        }
                        
                        if (getSize == buff.length) {
                            break;
                        }
                        if (netReadBytes >= rangeEnd - rangeFrom) {
                            hasMore = false;
                            break;
                        }
                        if (readLen == -1 || !running)
                        {
                            break;
                        }
                    } while (true);

                    if (readLen == -1)
                    {
                        hasMore = false;
                    }
                    // Nothing read: the next pass of the inner loop sees hasMore false or a stop
                    // and returns to the outer loop, which reconnects if the slice is still
                    // incomplete.
                    if (getSize == 0) {
                        continue;
                    }
                    
                    long tempLen = totalLoadSize + getSize;
                    
                    new StringBuilder("DownlaodThread:downloadWithRanged()==> id=").append(threadId)
    					.append(" task:").append(task.info.seq)
    					.append(" loadSize: ").append(totalLoadSize)
    					.append(" byte,end - from=").append(rangeEnd - rangeFrom)
    					.append(", buff:").append(buff.length)
    					.append(", length=").append(getSize)
    					.append(", temploadSize=")
    					.append(tempLen);
                    
                    long localFileWriteStartTime = System.currentTimeMillis();
                    randomAccessFile.write(buff, 0, getSize);
                    randomAccessFile.getFD().sync();
                    downloadedSize.addAndGet(getSize);
                    // The slice end is inclusive, so totalLoadSize is set to rangeEnd - rangeFrom
                    // + 1. Example: rangeFrom 0, rangeEnd 999, totalLoadSize 900 and 200 new bytes
                    // give tempLen 1100, so totalLoadSize becomes 1000.
                    if (tempLen >= rangeEnd - rangeFrom) {
                        totalLoadSize += (int) (rangeEnd - rangeFrom - 
                                         totalLoadSize + 1);
                        downloadState = DownloadThreadState.Finished;
                        connectionInfo.errorCode = 0;
                        break;
                    }

                    totalLoadSize = tempLen;
                    // A successful write clears the retry state, so a later error starts counting
                    // afresh.
                    errorRetryState = 0;
                    
                    new StringBuilder("DownlaodThread:downloadWithRanged()==> id=").append(threadId)
						.append(" task:").append(task.info.seq)
						.append(" loadSize: ").append(totalLoadSize)
						.append(" byte, currentSizeSaveLocal=").append(downloadedSize.get())
						.append(" , currentSizeFromNet=").append(networkReceivedSize.get())
						.append(" ,getSize=").append(getSize)
						.append(",   use time :").append(System.currentTimeMillis() - localFileWriteStartTime);
                    
                    // Another thread may complete the task's total first; this thread then stops
                    // as Finished too.
                    if (downloadedSize.get() >= task.totalSize) {
                        downloadState = DownloadThreadState.Finished;
    					connectionInfo.errorCode = 0;
                        break;
                    }
                    
                    /* Speed since the stream of this range was opened */
                    long timeDiff = System.currentTimeMillis() - rangeStartTime;
                    if (timeDiff <= 0) {
                        timeDiff = 1;
                    }
                    buff = adjustBuffer((int) ((totalLoadSize - blockStartLenthcur) / timeDiff), buff);
                } while (true);

				new StringBuilder("DownlaodThread:downloadWithRanged()==> id=").append(threadId)
					.append(" task:").append(task.info.seq)
					.append(" all use:").append(System.currentTimeMillis() - reqTime)
					.append(" loadSize: ").append(totalLoadSize)
					.append(" , currentSizeSaveLocal=").append(downloadedSize.get());
                
                // From here on every pass closes the connection and opens a fresh one for the
                // remaining range.
                isFirstThreadRequest = false;
            } while (true);
        } catch (Exception e) {
            handleDownloadError(connectionInfo, e, buff.length, task.info.filePath);
            new StringBuilder("DownlaodThread:downloadWithRanged()==> id=").append(threadId)
				.append(" task:").append(task.info.seq)
				.append(" downloadState:").append(downloadState)
				.append(" errCode:").append(connectionInfo.errorCode)
				.append("  Exception:").append(e.toString());
            ExceptionHandler.processHarmlessException(e);
        } catch (java.lang.OutOfMemoryError t) {
            downloadState = DownloadThreadState.SomeError;
			connectionInfo.errorCode = 906;
			new StringBuilder("DownlaodThread:downloadWithRanged()==>  id=").append(threadId)
				.append(" task:").append(task.info.seq)
				.append("  OutOfMemoryError:").append(t.toString());
			ExceptionHandler.processHarmlessException(t);
		} finally {
			closeRandomAccessFile();
			DownloadIoUtils.closeStream(inputStream);
			DownloadIoUtils.closeConnection(connectionInfo.connection);
			// Restored here too, in case seekResumePosition threw while it was false.
			rangeRequestActive = true;
			if (!running && downloadState != DownloadThreadState.Finished) {
			    downloadState = DownloadThreadState.Stopped;
			    task.setState((byte)1);
			}
			if (callBack != null) {
				new StringBuilder("downloadWithRanged finally threadCallback, task ").append(task);
			    // Exactly one threadCallback ends every call, with Stopped, Finished or SomeError
			    // already set.
			    callBack.threadCallback(task, this, connectionInfo.errorCode);
			}
			new StringBuilder("downloadWithRanged finally ends! task ").append(task);
		}
    }
    
    private void handleDownloadError(HttpConnectionInfo connectionInfo, java.lang.Exception e, long buffLen, String filePath) {
		// The state becomes SomeError even when a stop caused the exception; the finally blocks
		// later turn it into Stopped when running is false.
		downloadState = DownloadThreadState.SomeError;
		new StringBuilder("id=").append(threadId)
			.append(" there are some errors, errorCode:").append(connectionInfo.errorCode);
		ExceptionHandler.processHarmlessException(e);
		// After a stop, the exception is not classified, so the existing code (possibly 0) is
		// kept.
		if (!running) {
			return;
		}
		// A code already set during connect is kept; the exception type is mapped only when none
		// was set.
		if (e instanceof HttpConnectionException) {
		    if (connectionInfo.errorCode == 0) {
				connectionInfo.errorCode = ErrorCodes.fromConnectionError(((HttpConnectionException)e).mType);
		    }
		} else if (e instanceof SocketTimeoutException) {
			connectionInfo.errorCode = 815;
		} else if (e instanceof SocketException) {
			connectionInfo.errorCode = 814;
		} else if (e instanceof IOException) {
			// Any other I/O error sets retry state 2, then the storage checks decide between 704
			// (space cannot be read), 701 (less space than one buffer, or the platform's no-space
			// text) and 706.
			errorRetryState = 2;
			if (DownloadStorageUtils.getAvailableSpace(filePath) == -1L) {
				connectionInfo.errorCode = 704;
			} else if (DownloadStorageUtils.getAvailableSpace(filePath) < buffLen
					|| e.toString().contains("ENOSPC") 
					|| e.toString().contains("No space left on device")) {
			    connectionInfo.errorCode = 701;
			} else if (e.toString().contains("write failed")) {
				connectionInfo.errorCode = 706;
			} else if ("file size equals current size!".equals(e.getMessage())) {
				connectionInfo.errorCode = 706;
			}
		}    
		// 416 set during connect also sets retry state 2, like file errors.
		if (connectionInfo.errorCode == 416) {
			errorRetryState = 2;
		}
		if (connectionInfo.errorCode == 0) {
			connectionInfo.errorCode = 604;
		}
		// The message is appended, so errorMsg collects one entry per error.
		connectionInfo.errorMsg += "msg:" + e.getMessage() + ";";
    }

    /**
     * Picks the buffer size from a speed in bytes per millisecond: below 33 gives 16 KB, 33 to 64
     * gives 64 KB, 65 and above 128 KB. The same array is returned when the size already fits, and
     * null is returned unchanged.
     */
    private static byte[] adjustBuffer(int i, byte buffer[]) {
        byte result[] = buffer;
        if(buffer != null) {
        	new StringBuilder("DownlaodThread:adjustBuffer==> speed=").append(i).append("  buff:").append(buffer.length);
        	if (i < 33) {
        		if (buffer.length != bufferSizesKb[0] << 10) {
        			result = new byte[bufferSizesKb[0] << 10];                  
        		}
        	} else if (i < 65) {
        		if (buffer.length != bufferSizesKb[1] << 10) {
        			result = new byte[bufferSizesKb[1] << 10];
        		}
        	} else if (buffer.length != bufferSizesKb[2] << 10) {
        		result = new byte[bufferSizesKb[2] << 10];
        	} 
        	new StringBuilder("DownlaodThread:adjustBuffer==> speed=").append(i)
    			.append("  buff:").append(result.length);
        }
        return result;
    }
    
    private HttpConnectionInfo openDownloadConnection(String range, int threadId) {
    	// Never throws: failures come back as error codes on the returned info, and
    	// handleDownloadError also sets this thread to SomeError.
    	HttpConnectionInfo connectionInfo = new HttpConnectionInfo();
    	try {
    		new StringBuilder("openDownloadHttpConnection seq:").append(task.info.seq).append(" url:").append(url);
    		
    		/* Change request url if necessary */
		    if (task.urlChanged) {
		    	url = task.changedUrl;
		    	new StringBuilder("openDownloadHttpConnection changeUrl, url:").append(url);
		    } else {
		    	url = task.info.url;
		    }
		    
		    String postData = "";
		    // postData stays an empty string unless the task is set to post data.
		    if (task.usePostData) {
		    	postData = task.info.postData;
		    }
		    HttpConnection conn = HttpRequests.createConnection(url);
		    
		    /* Add a cookie */
			if (cookie != null && cookie.trim().length() > 0) {
				conn.setRequestProperty("Cookie", cookie.trim());
				new StringBuilder("DownlaodThread:checkHttpField==> cookie=").append(cookie);
			}
			// The saved MIME type is sent as Content-Type only for POST requests.
			if (task.mimeType != null 
					&& task.mimeType.trim().length() > 0
					&& "post".equalsIgnoreCase(task.info.method)) {
				conn.setRequestProperty("Content-Type", task.mimeType.trim());
			}
		    connectionInfo = HttpRequests.connect(conn, 0, 0, 0, range, postData, task.info.method, task.info.requestHeaders, task.requestParams, threadId);
		    // On success the task's URL is replaced with the connection's URL when it is not
		    // empty.
		    if (connectionInfo.connection != null) {
		    	String generalUrl = connectionInfo.connection.getURL();
		    	if (!android.text.TextUtils.isEmpty(generalUrl)) {
		    		task.info.url = generalUrl;
		    	}
		    }
    	} catch (Exception e) {
    		// buffLen 0 makes the space check compare against zero bytes.
    		handleDownloadError(connectionInfo, e, 0, task.info.filePath);
    	}
		new StringBuilder("DownlaodThread:openDownloadHttpConnection==> resposecode=").append(connectionInfo.responseCode)
			.append(", errorcode=").append(connectionInfo.errorCode).append(",http is null = ").append(connectionInfo.connection == null);
    	return connectionInfo;
    }
    
    final void destroyThread() {
    	new StringBuilder("id=").append(threadId).append(" task:").append(task.info.seq)
    		.append(" destroyed thread  and close httpurlconnection, randomAccessFile. from=").append(rangeFrom)
    		.append(",end=").append(rangeEnd).append(", finish size=").append(totalLoadSize);
    	// Only the flag is cleared: a blocked read returns first, and the running thread closes
    	// its own file and connection in its finally block.
    	running = false;
    	new StringBuilder("destroyThread running=").append(running).append(" isAlive:").append(isAlive())
    		.append(" task ").append(task);
    }
    
   /*
    * Close the RAF 
    */
    private void closeRandomAccessFile() {
		// Setting the field to null makes a second call do nothing; close errors are swallowed so
		// cleanup continues.
		if (randomAccessFile != null) {
			try {
			    randomAccessFile.close();
			} catch (Exception e) {
			    ExceptionHandler.processSilentException(e);
			}
			randomAccessFile = null;
	    }
	}
    
    /*
     * Find the right point to continue
     */
    private void seekResumePosition() throws IOException {
        // A slice starting at 0 needs no search; a newly opened RandomAccessFile is already at
        // offset 0.
        if (rangeFrom == 0) {
            return;
        }
        
        /*
         * Start of this thread's block; a range still starting there needs no search.
         */ 
        long startPosition = DownloadBlockUtils.getBlockSize(task) * threadId;
        if (rangeFrom == startPosition) {
            randomAccessFile.seek(rangeFrom);
        } else {
            long pos = rangeFrom;
        	long fileLength = randomAccessFile.length();
        	
        	// An empty file holds nothing from this slice, so it restarts at the block start and
        	// downloadedSize loses the skipped bytes.
        	if (fileLength == 0L) {
        	    randomAccessFile.seek(startPosition);
	        	pos = rangeFrom - startPosition;
	            downloadedSize.addAndGet(-pos);
	            rangeFrom = startPosition;
	            return;
        	}
        	
        	boolean hasMore = true;
	        
        	// Bytes past the end of the file were never written, so the scan starts at the file
        	// length.
        	if (pos > fileLength) {
	            pos = fileLength;
	        }
        	
        	/* Search backwards for the last written (non-zero) byte. */
        	while (hasMore) {
        	    // Chunks of 16384 bytes are read backwards from pos; the last chunk is shortened
        	    // so it never reads before the block start.
        	    byte b[] = new byte[bufferSizesKb[0] << 10];
        	    long readPos = pos - (long)b.length;
        	    if (readPos < startPosition) {
        	        b = new byte[(int)(pos - startPosition)];
	                readPos = startPosition;
	                hasMore = false;
        	    }
        	    randomAccessFile.seek(readPos);
	            randomAccessFile.readFully(b);
	            // Zero bytes count as unwritten. Example: block start 1000, rangeFrom 5000, last
	            // non-zero byte at 4199: the file seeks to 4200, downloadedSize drops by 800 and
	            // rangeFrom becomes 4200.
	            for (int i = b.length - 1; i >= 0; i--) {
	                if (b[i] != 0) {
	                    randomAccessFile.seek(readPos + (long)i + 1L);
	                    long previousFrom = rangeFrom;
	                    downloadedSize.addAndGet(-(previousFrom - readPos - (long)i - 1L));
	                    rangeFrom = readPos + (long)i + 1L;
	                    return;
	                }
	            }
	            
	            // No written byte down to the block start, so the whole block is downloaded again.
	            if (!hasMore) {
	                randomAccessFile.seek(startPosition);
                    downloadedSize.addAndGet(-(rangeFrom - startPosition));
                    rangeFrom = startPosition;
                    return;
	            }
	            
	            // Steps back one chunk; reaching the block start also restarts the block.
	            pos -= b.length;
	            if (pos <= startPosition) {
                    randomAccessFile.seek(startPosition);
                    downloadedSize.addAndGet(-(rangeFrom - startPosition));
                    rangeFrom = startPosition;
                    return;
	            }
        	}
        }
    }
    
    
    @Override
    public final String toString() {
        // threadId and seq are cast to int so they print as numbers.
        return (new StringBuilder("DownloadThread [url=")).append(task.info.url)
        		.append(", threadId=").append((int) threadId).append(", from=").append(rangeFrom)
        		.append(", end=").append(rangeEnd).append(", taskSeq=")
        		.append((int) task.info.seq).append("]").toString();
    }
    
    private boolean prepareTargetFile(HttpConnectionInfo connectionInfo) {
        File file = new File(task.info.filePath);
        boolean exists = false;
        // Code 702 when the directory is missing and cannot be created.
        if (!file.exists() && !file.mkdirs()) {
            connectionInfo.errorCode = 702;
        } else {
            file = new File(task.info.filePath + task.info.fileName);
            // An existing file is deleted so the download starts from an empty file.
            if (file.exists()) {
                file.delete();
            }
            try {
                // Returns true whenever createNewFile does not throw; a thrown error gives code
                // 703 with the file name added to errorMsg.
                file.createNewFile();
                exists = true;
            } catch (Exception e) {
                connectionInfo.errorCode = 703;
                connectionInfo.errorMsg += e.getMessage() + ";filename=" + task.info.fileName + ";" ;
            }
        }
        return exists;
    }
    
    @Override
    protected final void finalize()
        throws Throwable
    {
    	new StringBuilder("finalize task ").append(task.info.seq);
        // Only delegates to Thread; files and connections are released in the download methods'
        // finally blocks, not here.
        super.finalize();
    }
}
