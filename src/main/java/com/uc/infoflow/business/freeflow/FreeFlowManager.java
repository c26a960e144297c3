/*
 * Routes free-flow messages and notifications. The ids getFreeFlowState, getFreeFlowParams,
 * setFreeFlowOrder and isFreeFlowEnabled are answered here from a stored free-flow type; other
 * messages go to the two handlers built in the constructor, but only while the free-flow switch
 * allows it. The type is an int kept in KeyValueStore. It is written by saveFreeFlowType and by
 * the setFreeFlowOrder message, and read by the state, params and network-change paths. Value 2
 * selects webHandler's order checks and value 3 selects videoHandler's. Opening the order page
 * registers for orderPageClosed, and that notification reads the order state and unregisters
 * again.
 */
package com.uc.infoflow.business.freeflow;

import android.os.Bundle;
import android.os.Message;

import com.uc.base.secure.EncryptHelper;
import com.uc.base.util.assistant.UCCallback;
import com.uc.business.ParamUtil;
import com.uc.business.us.UcParamService;
import com.uc.framework.AbstractController;
import com.uc.framework.MsgIds;
import com.uc.framework.NotificationIds;
import com.uc.framework.UrlRequest;
import com.uc.framework.core.Environment;
import com.uc.framework.core.Notification;
import com.uc.framework.core.NotificationCenter;
import com.uc.model.KeyValueStore;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.string.StringUtils;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public final class FreeFlowManager extends AbstractController
{
  FreeFlowShortVideoController videoHandler = null;
  /**
   * Forwarding follows insertion order, and webHandler is added before videoHandler. In
   * handleMessage the web handler therefore wins when both accept a message. In handleMessageSync
   * the video handler's result overwrites it.
   */
  private List<FreeFlowMessageHandler> handlers = new ArrayList<FreeFlowMessageHandler>();
  FreeFlowUnicomController webHandler = null;

  /**
   * Writes the same stored type that getFlowState, handleMessageSync and notify read back. Only
   * the values 2 and 3 lead those readers to any order-specific action.
   */
  static void saveFreeFlowType(int paramInt)
  {
    KeyValueStore.setIntValue("3D0E0CF9DC73726B6F11988B05066D39", paramInt);
  }

  public FreeFlowManager(Environment paramEnvironment)
  {
    super(paramEnvironment);
    this.webHandler = new FreeFlowUnicomController(paramEnvironment);
    this.handlers.add(this.webHandler);
    this.videoHandler = new FreeFlowShortVideoController(paramEnvironment);
    this.handlers.add(this.videoHandler);
  }

  /**
   * Builds a new random id on every call: the text "ios", then the hex MD5 of a random UUID
   * string, then a random int formatted with %8x (padded with spaces to eight characters when
   * shorter). Because digest(byte[]) updates once more before hashing, the hash covers the UUID
   * bytes twice. Any exception goes to ExceptionHandler, and null is returned.
   */
  private static String createDeviceId()
  {
    String localObject = null;
    try
    {
      String str = UUID.randomUUID().toString();
      MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
      localMessageDigest.reset();
      localMessageDigest.update(str.getBytes("UTF-8"));
      localObject = "ios" + StringUtils.byteToHexString(localMessageDigest.digest(str.getBytes("UTF-8"))) + String.format("%8x", new Object[] { Integer.valueOf(new Random().nextInt()) });
    }
    catch (Throwable localThrowable)
    {
      ExceptionHandler.processFatalException(localThrowable);
    }
    return localObject;
  }

  /**
   * Returns 1 only when the stored type is 2 and the web handler reports an order. Every other
   * stored value, including 3, yields 0.
   */
  private int getFlowState()
  {
    int i = 0;
    int j = KeyValueStore.getIntValue("3D0E0CF9DC73726B6F11988B05066D39", 0);
    if (2 == j)
    {
      if (FreeFlowUnicomController.hasUnicomOrder())
        i = 1;
    }
    else if (3 == j)
    {
      FreeFlowShortVideoController.isOrderCached();
    }
    return i;
  }

  /**
   * Reads free_flow_switch_key. The value 0, which is also the default when unset, disables free
   * flow. The value 2 enables it only while the web handler has an order. Any other non-zero value
   * enables it unconditionally. Example: switch 1 gives true; switch 2 with no order gives false.
   */
  private boolean isFreeFlowEnabled()
  {
    boolean bool = true;
    int j = ParamUtil.getIntParam("free_flow_switch_key", 0);
    if (j != 0)
    {
      if (2 == j)
        bool = FreeFlowUnicomController.hasUnicomOrder();
    }
    else
    {
      bool = false;
    }
    return bool;
  }

  @Override
  public final Object handleMessageSync(Message paramMessage)
  {
    // A null result means the message was not answered here, which lets the handler loop at the
    // end answer it instead.
    Object localObject = null;
    if (paramMessage == null)
      return localObject;
    // The state and params branches always produce a non-null value, so the handler loop is
    // skipped for them.
    if (MsgIds.getFreeFlowState == paramMessage.what)
    {
      localObject = Integer.valueOf(getFlowState());
    }
    else if (MsgIds.getFreeFlowParams == paramMessage.what)
    {
      // The bundle is filled on every call. Phone, type and status are added only for stored type
      // 2 with an order present. The list holding 2, the device ids and the carrier type are
      // always added.
      Bundle localBundle = new Bundle();
      localObject = localBundle;
      int k = KeyValueStore.getIntValue("3D0E0CF9DC73726B6F11988B05066D39", 0);
      int i;
      String str;
      int j;
      if (2 == k)
      {
        if (FreeFlowUnicomController.hasUnicomOrder())
        {
          str = FreeFlowUnicomController.getUnicomPhoneNum();
          i = this.webHandler.getUnicomStatus();
          j = 1;
        }
        else
        {
          j = 0;
          str = null;
          i = 0;
        }
      }
      else
      {
        if (3 == k)
          FreeFlowShortVideoController.isOrderCached();
        j = 0;
        str = null;
        i = 0;
      }
      // j is 1 only when an order was found in the type-2 branch.
      if (j != 0)
      {
        localBundle.putString("F8168FFD8080478BBFFE139E1D00CE99", str);
        localBundle.putInt("9CAE8425025C11DE1076308B6E01DF07", k);
        localBundle.putInt("6970317FC974E52B7A46A661E2984F21", i);
      }
      ArrayList<Integer> localArrayList = new ArrayList<Integer>();
      localArrayList.add(Integer.valueOf(2));
      localBundle.putIntegerArrayList("B570443DF71BF6AAD7F5DD9A52EDF4A4", localArrayList);
      // A fresh id is generated for each request and encrypted once, and that one encrypted value
      // is stored under both keys.
      String localDeviceId = EncryptHelper.encrypt(createDeviceId());
      localBundle.putString("6656EB2DDC522D8A8F7EAB4029C5C019", localDeviceId);
      localBundle.putString("EFA113B7727D2F886E68129C250F6B07", localDeviceId);
      localBundle.putInt("F16BE57B3A196C4CFC315D8F577BEAF0", FreeFlowHostConfig.getCarrierType());
    }
    else if (MsgIds.setFreeFlowOrder == paramMessage.what)
    {
      // Without data nothing is stored. Otherwise the type from the data (default 0) is saved
      // first, so getFlowState and the params path see it on their next call. Only types 2 and 3
      // also store the accompanying string.
      if (paramMessage.peekData() != null)
      {
        String str = paramMessage.peekData().getString("F8168FFD8080478BBFFE139E1D00CE99", null);
        int k = paramMessage.peekData().getInt("9CAE8425025C11DE1076308B6E01DF07", 0);
        KeyValueStore.setIntValue("3D0E0CF9DC73726B6F11988B05066D39", k);
        if (2 == k)
        {
          FreeFlowUnicomController.setUnicomPhoneNum(str);
          FreeFlowUnicomController.setUnicomState(1);
        }
        else if (3 == k)
        {
          // For type 3 the string goes to its own key, and the int under the other key is reset to
          // 0.
          KeyValueStore.setStringValue("DD820F0283A564854A4DF1064ECB0BCD", str);
          KeyValueStore.setIntValue("06C0001D55B36B461FCD14AC8C513DEE", 0);
        }
      }
      // Returning null here lets enabled handlers also act on the order message.
      localObject = null;
    }
    else
    {
      // isFreeFlowEnabled returns directly and never reaches the handlers. Any other id falls
      // through with null.
      if (MsgIds.isFreeFlowEnabled == paramMessage.what)
        return Boolean.valueOf(isFreeFlowEnabled());
      localObject = null;
    }
    // Only a null result, with free flow enabled, is offered to the handlers. Unlike
    // handleMessage, the loop does not stop at the first match: every accepting handler is called,
    // and the last one's return value, even null, is what the caller gets.
    boolean bool = isFreeFlowEnabled();
    if ((localObject == null) && (bool))
    {
      Iterator<FreeFlowMessageHandler> localIterator = this.handlers.iterator();
      while (localIterator.hasNext())
      {
        FreeFlowMessageHandler localHandler = localIterator.next();
        if (localHandler.isMessageAccepted(paramMessage.what))
          localObject = localHandler.handleMessageSync(paramMessage);
      }
    }
    return localObject;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    // super runs for every message, before the null check.
    super.handleMessage(paramMessage);
    if (paramMessage == null)
      return;
    // When i is 1, forwarding at the end is suppressed; only the queryFreeFlowOrder branch can set
    // it to 1.
    int i;
    if (MsgIds.openFreeFlowOrderPage == paramMessage.what)
    {
      // The page address comes from the free_flow_order_url param, and a built-in default is used
      // when that is empty.
      String localObject = UcParamService.getInstance().getUcParam("free_flow_order_url");
      if (StringUtils.isEmpty(localObject))
        localObject = "http://portal.example/webview/freeflow?app=news-iflow&biz_str=S:custom|K:true";
      UrlRequest localUrlRequest = new UrlRequest();
      localUrlRequest.openInNewWindow = true;
      localUrlRequest.url = localObject;
      Message localMessage = Message.obtain();
      localMessage.obj = localUrlRequest;
      localMessage.what = MsgIds.openUrl;
      sendMessage(localMessage);
      // This pairs with notify: orderPageClosed updates the order state and unregisters, so each
      // opened page registers once.
      NotificationCenter.getInstance().register(this, NotificationIds.orderPageClosed);
      // i stays 0, so when free flow is enabled this message is also forwarded to the first
      // accepting handler.
      i = 0;
    }
    else if (MsgIds.checkFreeFlowOrder == paramMessage.what)
    {
      if ((paramMessage != null) && (paramMessage.peekData() != null))
      {
        Bundle localBundle = paramMessage.peekData();
        String str = localBundle.getString("F8168FFD8080478BBFFE139E1D00CE99", null);
        // Here the type only picks which check runs; unlike setFreeFlowOrder, it is not saved as
        // the stored type.
        int j = localBundle.getInt("9CAE8425025C11DE1076308B6E01DF07", 0);
        UCCallback localCallback = null;
        // obj is used as the caller's callback only if it is a UCCallback; otherwise null goes
        // into OrderStateCallback.
        if (paramMessage.obj instanceof UCCallback)
          localCallback = (UCCallback)paramMessage.obj;
        // The wrapper carries this manager, the type and the optional caller callback, and
        // whichever check runs receives it.
        OrderStateCallback localOrderStateCallback = new OrderStateCallback(this, j, localCallback);
        if (2 == j)
        {
          FreeFlowUnicomController.setUnicomPhoneNum(str);
          this.webHandler.checkUnicomOrder(localOrderStateCallback);
        }
        else if (3 == j)
        {
          KeyValueStore.setStringValue("DD820F0283A564854A4DF1064ECB0BCD", str);
          this.videoHandler.fetchPackage(localOrderStateCallback);
        }
      }
      i = 0;
    }
    else
    {
      if ((MsgIds.queryFreeFlowOrder == paramMessage.what) && (getFlowState() == 2))
        i = 1;
      else
        i = 0;
    }
    if ((isFreeFlowEnabled()) && (i == 0))
    {
      // Only the first handler that accepts the message gets it.
      Iterator<FreeFlowMessageHandler> localIterator = this.handlers.iterator();
      while (localIterator.hasNext())
      {
        FreeFlowMessageHandler localHandler = localIterator.next();
        if (localHandler.isMessageAccepted(paramMessage.what))
        {
          localHandler.handleMessage(paramMessage);
          return;
        }
      }
    }
  }

  @Override
  public final void notify(Notification paramNotification)
  {
    super.notify(paramNotification);
    // Nothing runs while free flow is disabled, except orderPageClosed, which reads the cookie and
    // unregisters.
    if ((paramNotification != null) && ((isFreeFlowEnabled()) || (NotificationIds.orderPageClosed == paramNotification.id)))
    {
      if (NotificationIds.startupFinished == paramNotification.id)
      {
        // This only calls FreeFlowStats.getInstance(); the returned instance is not kept.
        FreeFlowStats.getInstance();
      }
      else if (NotificationIds.networkChanged == paramNotification.id)
      {
        // On a network change the stored type picks which handler rechecks, with no callback; any
        // other type does nothing.
        int i = KeyValueStore.getIntValue("3D0E0CF9DC73726B6F11988B05066D39", 0);
        if (2 == i)
          this.webHandler.checkUnicomOrder(null);
        else if (3 == i)
          this.videoHandler.fetchPackage(null);
      }
      else if (NotificationIds.orderPageClosed == paramNotification.id)
      {
        this.webHandler.updateOrderStateFromCookie();
        // Unregistering here keeps one registration per opened order page.
        NotificationCenter.getInstance().unregister(this, NotificationIds.orderPageClosed);
      }
    }
  }
}
