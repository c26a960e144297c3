/*
 * Keeps the registry of live web widgets and routes framework messages to them. reservedId272 and
 * reservedId273 carry the widget itself to add or remove it. Each widget is stored by hashCode in
 * widgets, with its own JSApiManager and a place in an ordered list whose last entry is the
 * newest. Both async and sync handling first pass every message through dispatchJsMessage. That
 * method runs JavaScript in a widget, returns JS API results to the widget's manager, answers
 * JS-SDK calls, or rebroadcasts a message notification. JS_BRIDGE_EVENT notifications with a known
 * method are re-sent as messages.
 */
package com.uc.infoflow.webcontent;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.uc.framework.MsgIds;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.BaseMessageHandler;
import com.uc.framework.core.ControllerContext;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.infoflow.base.jsinject.JSApiManager;
import com.uc.infoflow.base.jsinject.JSApiParams;
import com.uc.infoflow.base.jsinject.JSApiResult;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.webcontent.webwindow.WebViewCore;
import com.uc.infoflow.webcontent.webwindow.WebWidget;
import com.uc.util.BitmapUtils;
import com.uc.util.base.assistant.ExceptionHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public final class WebWidgetMessageHandler extends BaseMessageHandler {
  
  /**
   * Widgets in registration order. reservedId276 returns the last entry.
   */
  private ArrayList widgetOrder;
  /**
   * Each widget, keyed by its hashCode.
   */
  private SparseArray widgets;
  /**
   * One JSApiManager per registered widget, under the same key as in widgets.
   */
  private SparseArray jsApiManagers;

  /** A page's calls that no native handler serves (JS_BRIDGE_EVENT), and the message each one's handler reads them as. */
  private static final String[] JS_BRIDGE_METHODS = { "comment.configInput", "comment.notifySendResult",
      "infoflow.switchSearch", "biz.quickDownload" };
  /**
   * Matches JS_BRIDGE_METHODS by index, so both arrays must keep the same length and order.
   */
  private static final int[] JS_BRIDGE_MESSAGES = { MsgIds.MSG_SHOW_CHAT_INPUT, MsgIds.MSG_CHAT_INPUT_SEND_RESULT,
      MsgIds.OPEN_SEARCH_WINDOW_WITH_ARGS, MsgIds.MSG_JS_DOWNLOAD };

  public WebWidgetMessageHandler(ControllerContext host) {
    super(host);
    widgets = new SparseArray();
    widgetOrder = new ArrayList();
    jsApiManagers = new SparseArray();
    // reservedId157 is registered here so that JS API results reach dispatchJsMessage.
    registerMessage(MsgIds.reservedId157);
    NotificationCenter.getInstance().register(this, NotificationIds.JS_BRIDGE_EVENT);
  }

  @Override
  public final void notify(Notification2 notification) {
    // Any other notification, or a payload that is not a Bundle, is ignored.
    if (notification.id != NotificationIds.JS_BRIDGE_EVENT || !(notification.data instanceof Bundle)) {
      return;
    }
    Bundle bundle = (Bundle) notification.data;
    // A missing or unknown method gives -1, and nothing is sent. For example, "biz.quickDownload"
    // is index 3 and becomes MSG_JS_DOWNLOAD.
    int index = Arrays.asList(JS_BRIDGE_METHODS).indexOf(bundle.getString("method"));
    if (index >= 0) {
      Message message = Message.obtain();
      message.what = JS_BRIDGE_MESSAGES[index];
      // The whole bundle, including the method, becomes the message data.
      message.setData(bundle);
      sendMessage(message);
    }
  }

  @Override
  public final void handleMessage(Message msg) {
    dispatchJsMessage(msg);
    if (msg.what == MsgIds.reservedId8) {
      // A file chooser result is the Intent's data Uri, or an empty Uri when obj is not an Intent.
      // It goes to the first widget that is waiting on a chooser.
      Uri uri = new Uri.Builder().build();
      deliverFileChooserResult((msg.obj == null || !(msg.obj instanceof Intent)) ? uri
          : ((Intent) msg.obj).getData());
    }
  }

  @Override
  public final Object handleMessageSync(Message msg) {
    Object result = null;
    dispatchJsMessage(msg);
    if (msg.what == MsgIds.reservedId135) {
      // arg1 is the window id, and obj is the area text in the form "left,top,width,height".
      return captureWidgetArea(msg.arg1, (String) msg.obj);
    } else if (MsgIds.reservedId268 == msg.what) {
      boolean status = false;
      // Every widget is asked to close its custom view, with no early stop. The result is true if
      // at least one of them closed.
      for (int i = 0; i < widgets.size(); i++) {
        WebWidget widget = (WebWidget) widgets.get(widgets.keyAt(i));
        if (widget != null) {
          boolean b = widget.closeCustomView();
          if (b)
            status = true;
        }
      }
      return status;
    } else if (MsgIds.MSG_GET_REAL_WINDOW_ID == msg.what) {
      WebWidget widget = (WebWidget) widgets.get(msg.arg1);
      // A widget's window id (the one its window made it with); an unknown widget id gives -1.
      if (widget != null)
        result = widget.mInitType;
      else
        result = -1;
    } else if (msg.what == MsgIds.reservedId273) {
      if (msg.obj != null)
        if (msg.obj instanceof WebWidget) {
          WebWidget widget = (WebWidget) msg.obj;
          if (widget != null) {
            // Removal is by hashCode from both arrays, and by equality from the ordered list.
            widgets.remove(widget.hashCode());
            widgetOrder.remove(widget);
            jsApiManagers.remove(widget.hashCode());
          }
        }
    } else if (msg.what == MsgIds.reservedId272) {
        if (msg.obj != null)
          if (msg.obj instanceof WebWidget) {
            WebWidget widget = (WebWidget) msg.obj;
            if (widget != null) {
              // The widget's hashCode is its key in both arrays, so the window ids passed to
              // getWidget, getJsApiManager and reservedId274's arg1 must be that hashCode.
              // Registering the same widget again replaces its JSApiManager with a new one and
              // adds a second list entry.
              widgets.append(widget.hashCode(), widget);
              widgetOrder.add(widget);
              jsApiManagers.append(widget.hashCode(), new JSApiManager());
            }
          }
      }
    else if (MsgIds.reservedId276 == msg.what) {
      // Returns the newest registered widget, or null when there is none.
      return widgetOrder.size() > 0 ? widgetOrder.get(widgetOrder.size() - 1) : null;
    }
    // Ids not handled above, and reservedId272 and reservedId273, return null.
    return result;
  }

  private void dispatchJsMessage(Message message) {
    if (message.what == MsgIds.reservedId113) {
      if (message.obj instanceof HashMap) {
        HashMap hashMap = (HashMap) message.obj;

        if (hashMap != null) {
          // The map built by WebJsBridge.runJs carries the widget key as an Integer and the
          // javascript: URL.
          WebWidget widget = getWidget((Integer) hashMap.get("windowID"));
          if (widget != null) {
            widget.loadUrl((String) hashMap.get("js"));
          }
        }
      }
    } else if (message.what == MsgIds.reservedId157) {
      if (message.obj != null) {
        if (message.obj instanceof JSApiParams) {
          JSApiParams jSApiParams = (JSApiParams) message.obj;
          if (jSApiParams != null) {
            // A negative window id means no widget, and the params are dropped.
            int i = jSApiParams.windowId;
            if (i >= 0) {
              JSApiManager jsApiManager = getJsApiManager(i);
              if (jsApiManager != null) {
                // The params carry the answer a controller filled in; it goes back as a result.
                jsApiManager.handleResult(new JSApiResult(JSApiResult.JsResultStatus.values()[jSApiParams.resultStatusCode], jSApiParams.resultData, null, jSApiParams.callbackId, i));
              }
            }
          }
        } else if (message.obj instanceof JSApiResult) {
          // A ready-made result goes straight to the widget's manager.
          JSApiResult jSApiResult = (JSApiResult) message.obj;
          if (jSApiResult != null) {
            int i = jSApiResult.windowId;
            if (i >= 0) {
              JSApiManager jsApiManager = getJsApiManager(i);
              if (jsApiManager != null) {
                jsApiManager.handleResult(jSApiResult);
              }
            }
          }
        }
      }
    } else if (message.what == MsgIds.reservedId274) {
      // arg1 selects the widget's JSApiManager. The answer is written into the result Params in
      // place, and the caller reads it from there.
      int managerIndex = message.arg1;
      if (managerIndex >= 0 && 
          (message.obj != null) && 
          (message.obj instanceof HashMap)) {
        HashMap hashMap = (HashMap) message.obj;
        Params params = (Params) hashMap.get("params");
        Params resultParams = (Params) hashMap.get("result");
        if (params != null && resultParams != null) {
          JSApiManager jsApiManager = (JSApiManager) jsApiManagers.get(managerIndex);
          if (jsApiManager != null) {
            String jsSource = (String) params.get(ParamKeys.JS_SOURCE);
            // Only JS-SDK calls are served here. For other sources the result Params is left
            // untouched.
            if ((jsSource.equals("JS-SDK"))) {
              String[] apiArgs = (String[]) params.get(ParamKeys.JS_ARGS);
              // Fewer than three args gives an empty result string. Otherwise the first three args
              // go to invoke, with the command, window id and page URL.
              if (apiArgs.length < 3)
                resultParams.put(ParamKeys.JS_RESULT, "");
              else {
                String apiName = (String) params.get(ParamKeys.JS_COMMAND);
                String result = jsApiManager.invoke(apiName, apiArgs[0], apiArgs[1], apiArgs[2],
                    (Integer) params.get(ParamKeys.WINDOW_ID),
                    (String) params.get(ParamKeys.PAGE_URL));
                resultParams.put(ParamKeys.JS_RESULT, result);
              }
            }
          }
        }
      }
    } else if (message.what == MsgIds.reservedId177) {
      // The whole message is wrapped in a MESSAGE_RECEIVED notification and broadcast.
      Notification2 notification = new Notification2(NotificationIds.MESSAGE_RECEIVED, message);
      NotificationCenter.getInstance().notify(notification);
    }
  }

  /**
   * Returns a crop of the widget's web view, or null if the widget, the view or the drawing cache
   * is missing, or if the area is not four comma-separated parts.
   */
  private Bitmap captureWidgetArea(int windowId, String area) {
    Bitmap bitmap = null;
    WebWidget webWidget = getWidget(windowId);
    if (webWidget != null && !TextUtils.isEmpty(area)) {
      WebViewCore webViewCore = webWidget.mWebView;
      if (webViewCore == null)
        return null;
      String[] areaList = area.split(",");
      if (areaList == null)
        return null;
      int posArrayLength = areaList.length;
      if (4 == posArrayLength)
        try {
          int left = Integer.parseInt(areaList[0]);
          int top = Integer.parseInt(areaList[1]);
          int width = Integer.parseInt(areaList[2]);
          int height = Integer.parseInt(areaList[3]);
          // Built from left, top, width and height, so "10,20,300,400" gives right 310 and bottom
          // 420, which makes dw 300 and dh 400 again.
          Rect rect = new Rect(left, top, width + left, height + top);
          webViewCore.setDrawingCacheEnabled(true);
          webViewCore.buildDrawingCache();
          Bitmap drawingCache = webViewCore.getDrawingCache();
          if (drawingCache != null) {
            int bw = drawingCache.getWidth();
            int bh = drawingCache.getHeight();
            int dw = rect.right - rect.left;
            int dh = rect.bottom - rect.top;
            // The width falls back to the view width when the requested width is zero, negative or
            // not below it, and is then capped at the cache width. Height follows the same rule.
            // For example, with a view 1080 wide, a requested width of 2000 gives 1080.
            if (webViewCore.getWidth() <= dw || dw <= 0) {
              dw = webViewCore.getWidth();
            }
            if (webViewCore.getHeight() <= dh || dh <= 0) {
              dh = webViewCore.getHeight();
            }
            if (dw > bw) {
              dw = bw;
            }
            if (dh > bh) {
              dh = bh;
            }
            // The crop starts at the requested left and top, which are passed on unchanged, and
            // uses the clamped size.
            bitmap = BitmapUtils.createBitmap(drawingCache, rect.left, rect.top, dw, dh);
            webViewCore.destroyDrawingCache();
          }
        } catch (NumberFormatException e) {
          // Numbers that fail to parse are reported as fatal, and null is returned.
          ExceptionHandler.processFatalException(e);
        }
    }

    return bitmap;
  }

  /**
   * Delivers the Uri to the first widget, in key order, that holds a chooser callback, and then
   * clears that callback so it is answered only once. No later widget is touched, even if the call
   * throws.
   */
  private void deliverFileChooserResult(Uri fileUri) {
    int i = 0;
    while (i < widgets.size()) {
      int windowId = widgets.keyAt(i);
      WebWidget webWidget = (WebWidget) widgets.get(windowId);
      if (webWidget != null && webWidget.mValueCallback != null) {
        try {
          webWidget.mValueCallback.onReceiveValue(new Uri[] { fileUri });
          webWidget.mValueCallback = null;
          return;
        } catch (Exception e) {
          ExceptionHandler.processSilentException(e);
          return;
        }
      }
      i++;
    }
  }

  /**
   * The window id here is the widget's hashCode, used as its key at registration.
   */
  private WebWidget getWidget(int windowId) {
    return (WebWidget) widgets.get(windowId);
  }

  private JSApiManager getJsApiManager(int windowId) {
    return (JSApiManager) jsApiManagers.get(windowId);
  }

}
