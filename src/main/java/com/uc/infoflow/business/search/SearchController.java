/*
 * Opens the app's search windows, turns typed queries into search result URLs and reports search
 * statistics. Dispatcher messages and sub-search clicks push one kind of window, keep it in its
 * own field and set searchMode. The window callbacks (onSearch, onSearchCancel, onFirstTextChange,
 * openUrl) then branch on searchMode to pick the window field, the URL template and the source id
 * to report. onWindowStateChange re-derives searchMode from the window on top for two state
 * values. onWindowExitEvent hides the keyboard, drops the field for the current mode, pops the top
 * window and saves the search history loaded in the constructor.
 */
package com.uc.infoflow.business.search;

import android.os.Message;

import com.uc.base.system.context.AppContext;
import com.uc.base.util.assistant.UcParamUtil;
import com.uc.business.ParamUtil;
import com.uc.framework.AbstractController;
import com.uc.framework.AbstractWindow;
import com.uc.framework.MsgIds;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.Environment;
import com.uc.framework.core.Event;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.account.BarcodeHelper;
import com.uc.infoflow.business.search.history.HistoryManager;
import com.uc.infoflow.business.search.hotword.HotwordManager;
import com.uc.infoflow.channel.controller.MessageFactory;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.string.StringUtils;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class SearchController extends AbstractController implements IUiObserver, ISearchViewCallBack {
    /**
     * General search window, used in mode 0; a new one replaces it on each OPEN_SEARCH_WINDOW that
     * is not skipped, and it is nulled on exit in mode 0.
     */
    private SearchWindow searchInputWindow;
    // Type of the search window that is currently shown
    private int searchMode;
    /**
     * Video search window (mode 6). OPEN_VIDEO_SEARCH_WINDOW always builds a new one, while
     * onClickSubSearch(6) reuses it while it is non-null.
     */
    private VideoSearchWindow videoSearchWindow;
    /**
     * Window for args type 2 (mode 2), built once and reused until an exit in mode 2 nulls it.
     */
    private WebSearchWindow webSearchUrlWindow;
    /**
     * Website search window (mode 1); onClickSubSearch(1) reuses it, and
     * OPEN_WEBSITE_SEARCH_WINDOW replaces it.
     */
    private WebSearchWindow webSearchWindow;
    /**
     * Used by onClickSubSearch for any index other than 1 and 6; onWindowStateChange maps it to
     * mode 3.
     */
    private WebSearchWindow secondaryWebSearchWindow;
    /**
     * Novel search window (mode 8), always built with source tag "9".
     */
    private WebSearchWindow novelSearchWindow;

    public SearchController(Environment environment) {
        super(environment);
        this.searchMode = 0;
        // History is loaded once here, before any window can add keywords; each onWindowExitEvent
        // saves it again.
        HistoryManager.getInstance().load();
    }

    @Override
    public final boolean handleAction(int actionId, Params params, Params result) {
        return false;
    }

    /**
     * Answers whether the article window just closed was opened from search: it was when a
     * search window is now on top.
     */
    @Override
    public final Object handleMessageSync(Message message) {
        // Null messages and other ids fall through to the base class.
        if (message != null && message.what == MsgIds.IS_OPENED_FROM_SEARCH) {
            return Boolean.valueOf(this.windowParams.getCurrentWindow() instanceof AbstractSearchWindow);
        }
        return super.handleMessageSync(message);
    }

    @Override
    public final void handleMessage(Message message) {
        // Stays null when method_args is missing or is not valid JSON, and in both cases the args
        // branch does nothing.
        JSONObject args = null;
        // The base class sees every message before the ids below are checked.
        super.handleMessage(message);
        if (message != null) {
            if (message.what == MsgIds.OPEN_SEARCH_WINDOW) {
                // When a SearchWindow is already on top, the whole branch is skipped, so repeated
                // messages stack no windows and send no report or hotword refresh.
                if (!(this.windowParams.getCurrentWindow() instanceof SearchWindow)) {
                    this.searchInputWindow = new SearchWindow(this.mContext, this, this.windowParams, this.contextHelper);
                    this.windowParams.pushWindow(this.searchInputWindow, true);
                    this.searchMode = 0;
                    sendMessage(MsgIds.SEARCH_WINDOW_OPENED);
                    this.searchInputWindow.focusInputDelayed();
                    if (message.obj instanceof String) {
                        SearchWindow searchWindow = this.searchInputWindow;
                        String presetText = (String) message.obj;
                        searchWindow.searchInputView.setText(presetText);
                        SearchInputView searchInputView = searchWindow.searchInputView;
                        // An empty preset argsJson is still shown, but the button only switches to
                        // SEARCH and the query is only kept when there is text.
                        if (StringUtils.isNotEmpty(presetText)) {
                            searchInputView.searchText = presetText;
                            searchInputView.setButtonAction(SearchInputView.ButtonAction.SEARCH);
                        }
                    }
                    // getInstance's result is unused, since reportSearch is static. Across this
                    // class its first argument is "0" on open, "1" on first text, "2" on search,
                    // "4" on cancel and "7" on opening a video result.
                    InfoFlowStatReporter.getInstance();
                    InfoFlowStatReporter.reportSearch("0", "0", "");
                    HotwordManager.getInstance().refreshHotwords();
                }
            } else if (message.what == MsgIds.OPEN_SEARCH_WINDOW_WITH_ARGS) {
                // getData gives an empty Bundle when none was set, so a missing key yields null
                // here rather than an exception.
                String argsJson = message.getData().getString("method_args");
                if (argsJson != null) {
                    try {
                        args = new JSONObject(argsJson);
                    } catch (JSONException e) {
                        ExceptionHandler.processSilentException(e);
                    }
                }
                if (args != null) {
                    // optInt gives 0 and optString gives "" for missing keys, so args without
                    // "type" fall to default and open nothing.
                    int type = args.optInt("type");
                    String url = args.optString("url");
                    String query = args.optString("query");
                    switch (type) {
                        case 2:
                            // The window is built with the type from args (always 2 here) and
                            // source tag "1".
                            if (this.webSearchUrlWindow == null) {
                                this.webSearchUrlWindow = new WebSearchWindow(this.mContext, type, "1", this, this.windowParams, this.contextHelper);
                            }
                            this.windowParams.pushWindow(this.webSearchUrlWindow, true);
                            sendMessage(MsgIds.SEARCH_WINDOW_OPENED);
                            // With a query, that text is put in the input and the given url is
                            // shown directly, not a built search URL; with no query, only the
                            // input is focused and url is unused.
                            if (StringUtils.isNotEmpty(query)) {
                                WebSearchWindow webSearchWindow = this.webSearchUrlWindow;
                                if (webSearchWindow.searchInputView != null) {
                                    webSearchWindow.searchInputView.setText(query);
                                }
                                this.webSearchUrlWindow.showUrl(url);
                            } else {
                                this.webSearchUrlWindow.focusInputDelayed();
                            }
                            this.searchMode = 2;
                            return;
                        default:
                            return;
                    }
                }
            } else if (message.what == MsgIds.OPEN_WEBSITE_SEARCH_WINDOW) {
                // A non-String obj makes the whole message a no-op, including the hotword refresh.
                if (message.obj instanceof String) {
                    String sourceTag = (String) message.obj;
                    // The check is for SearchWindow and the website window itself. A website search
                    // therefore still opens over other web search windows. The preload runs even
                    // when the push is skipped.
                    if (!(this.windowParams.getCurrentWindow() instanceof SearchWindow) && this.windowParams.getCurrentWindow() != this.webSearchWindow) {
                        this.searchMode = 1;
                        // searchMode (1) is passed as the window type, and the caller's tag is
                        // kept for its reports.
                        this.webSearchWindow = new WebSearchWindow(this.mContext, this.searchMode, sourceTag, this, this.windowParams, this.contextHelper);
                        this.windowParams.pushWindow(this.webSearchWindow, true);
                        this.webSearchWindow.focusInputDelayed();
                        InfoFlowStatReporter.getInstance();
                        InfoFlowStatReporter.reportSearch("0", sourceTag, "");
                        sendMessage(MsgIds.SEARCH_WINDOW_OPENED);
                    }
                    HotwordManager.getInstance().refreshHotwords();
                }
            } else if (message.what == MsgIds.OPEN_VIDEO_SEARCH_WINDOW) {
                if (message.obj instanceof String) {
                    String sourceTag = (String) message.obj;
                    // A new window is built on each open, unlike the cached one in
                    // onClickSubSearch. The sourceTag is later used in openUrl's report.
                    if (!(this.windowParams.getCurrentWindow() instanceof VideoSearchWindow)) {
                        // The mode is set before construction because it is passed as the window
                        // type.
                        this.searchMode = 6;
                        this.videoSearchWindow = new VideoSearchWindow(this.mContext, this.searchMode, sourceTag, this, this.windowParams, this.contextHelper);
                        this.windowParams.pushWindow(this.videoSearchWindow, true);
                        this.videoSearchWindow.focusInputDelayed();
                        InfoFlowStatReporter.getInstance();
                        InfoFlowStatReporter.reportSearch("0", sourceTag, "");
                    }
                    HotwordManager.getInstance().refreshHotwords();
                }
            } else if (message.what == MsgIds.OPEN_NOVEL_SEARCH_WINDOW) {
                // This branch sends no SEARCH_WINDOW_OPENED message. A fresh window is pushed
                // unless the novel search window is already on top.
                if (this.windowParams.getCurrentWindow() != this.novelSearchWindow) {
                    // Unlike the other open paths, this one sends no stat report and refreshes no
                    // hotwords.
                    this.searchMode = 8;
                    this.novelSearchWindow = new WebSearchWindow(this.mContext, this.searchMode, "9", this, this.windowParams, this.contextHelper);
                    this.windowParams.pushWindow(this.novelSearchWindow, true);
                    this.novelSearchWindow.focusInputDelayed();
                }
            }
        }
    }

    @Override
    public final void notify(Event event) {
        super.notify(event);
        if (event.id == NotificationIds.REFRESH_SEARCH_DATA) {
            HotwordManager.getInstance().refreshHotwords();
        } else if (event.id == NotificationIds.INDEX_CHANGED && (event.extraObj instanceof HashMap) && ((Integer) ((HashMap) event.extraObj).get("oldIndex")).intValue() >= 0) {
            HotwordManager.getInstance().refreshHotwords();
        }
    }

    @Override
    public final void onSearch(String text, String sourceId) {
        String format;
        switch (this.searchMode) {
            case 0:
                if (this.searchInputWindow != null) {
                    // Every web mode fills the same template with (query, mode, mapped code). So
                    // the %-placeholders of "infoflow_websearch_addr" must take a string and then
                    // two integers in that order. For example, query "abc" in mode 1 gives args
                    // {"abc", 1, mapSearchCode(1, sourceId)}.
                    format = String.format(ParamUtil.getParam("infoflow_websearch_addr"), new Object[]{URLEncoder.encode(text), Integer.valueOf(this.searchMode), Integer.valueOf(SearchCodeMapper.mapSearchCode(this.searchMode, sourceId))});
                    // The formatted URL goes through generateUcParamFromUrl before the window
                    // loads it, and this holds in every mode.
                    this.searchInputWindow.showUrl(UcParamUtil.generateUcParamFromUrl(format));
                    InfoFlowStatReporter.getInstance();
                    InfoFlowStatReporter.reportSearch("2", "0", text);
                    return;
                }
                return;
            case 1:
                if (this.webSearchWindow != null) {
                    format = String.format(ParamUtil.getParam("infoflow_websearch_addr"), new Object[]{URLEncoder.encode(text), Integer.valueOf(this.searchMode), Integer.valueOf(SearchCodeMapper.mapSearchCode(this.searchMode, sourceId))});
                    this.webSearchWindow.showUrl(UcParamUtil.generateUcParamFromUrl(format));
                    // Only modes 1 and 6 add the query to history, as wemedia and video keywords;
                    // modes 2 and 8 also send no stat report.
                    HistoryManager.getInstance().addWemediaKeyword(text);
                    InfoFlowStatReporter.getInstance();
                    InfoFlowStatReporter.reportSearch("2", sourceId, text);
                    return;
                }
                return;
            case 2:
                if (this.webSearchUrlWindow != null) {
                    format = String.format(ParamUtil.getParam("infoflow_websearch_addr"), new Object[]{URLEncoder.encode(text), Integer.valueOf(this.searchMode), Integer.valueOf(SearchCodeMapper.mapSearchCode(this.searchMode, sourceId))});
                    this.webSearchUrlWindow.showUrl(UcParamUtil.generateUcParamFromUrl(format));
                    return;
                }
                return;
            case 3:
                if (this.secondaryWebSearchWindow != null) {
                    format = String.format(ParamUtil.getParam("infoflow_websearch_addr"), new Object[]{URLEncoder.encode(text), Integer.valueOf(this.searchMode), Integer.valueOf(SearchCodeMapper.mapSearchCode(this.searchMode, sourceId))});
                    this.secondaryWebSearchWindow.showUrl(UcParamUtil.generateUcParamFromUrl(format));
                    InfoFlowStatReporter.getInstance();
                    InfoFlowStatReporter.reportSearch("2", "1", text);
                    return;
                }
                return;
            case 6:
                if (this.videoSearchWindow != null) {
                    // The video template takes three strings: two fixed values, then the encoded
                    // query.
                    format = String.format(ParamUtil.getParam("infoflow_video_search_addr"), new Object[]{"ucnews-iflow", "ucnews-iflow", URLEncoder.encode(text)});
                    this.videoSearchWindow.showUrl(UcParamUtil.generateUcParamFromUrl(format));
                    HistoryManager.getInstance().addVideoKeyword(text);
                    InfoFlowStatReporter.getInstance();
                    InfoFlowStatReporter.reportSearch("2", sourceId, text);
                    return;
                }
                return;
            case 8:
                if (this.novelSearchWindow != null) {
                    // The novel template takes only the encoded query.
                    format = String.format(ParamUtil.getParam("novel_search"), new Object[]{URLEncoder.encode(text)});
                    this.novelSearchWindow.showUrl(UcParamUtil.generateUcParamFromUrl(format));
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onSearchCancel(String text, String sourceId) {
        // Novel and URL windows are WebSearchWindow instances, so they also exit here. Any other
        // window on top returns before the stat report.
        if (this.windowParams.getCurrentWindow() instanceof WebSearchWindow) {
            onWindowExitEvent(true);
        } else if (this.windowParams.getCurrentWindow() instanceof SearchWindow) {
            onWindowExitEvent(true);
        } else if (this.windowParams.getCurrentWindow() instanceof VideoSearchWindow) {
            onWindowExitEvent(true);
        } else {
            return;
        }
        // Modes 2 and 8 exit without a cancel report; source "0" and "1" are fixed for modes 0 and
        // 3, and modes 1 and 6 pass the window's sourceId.
        if (this.searchMode == 0) {
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.reportSearch("4", "0", text);
        } else if (this.searchMode == 1) {
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.reportSearch("4", sourceId, text);
        } else if (this.searchMode == 3) {
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.reportSearch("4", "1", text);
        } else if (this.searchMode == 6) {
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.reportSearch("4", sourceId, text);
        }
    }

    @Override
    public final void onWindowExitEvent(boolean animated) {
        if (this.searchMode == 0 && this.searchInputWindow != null) {
            this.searchInputWindow.hideSoftInput();
            this.searchInputWindow = null;
        }
        if (this.searchMode == 1 && this.webSearchWindow != null) {
            this.webSearchWindow.hideSoftInput();
            this.webSearchWindow = null;
        }
        if (this.searchMode == 3 && this.secondaryWebSearchWindow != null) {
            this.secondaryWebSearchWindow.hideSoftInput();
            this.secondaryWebSearchWindow = null;
        }
        if (this.searchMode == 2 && this.webSearchUrlWindow != null) {
            this.webSearchUrlWindow.hideSoftInput();
            this.webSearchUrlWindow = null;
        }
        if (this.searchMode == 6 && this.videoSearchWindow != null) {
            this.videoSearchWindow.hideSoftInput();
            this.videoSearchWindow = null;
        }
        if (this.searchMode == 8 && this.novelSearchWindow != null) {
            this.novelSearchWindow.hideSoftInput();
            this.novelSearchWindow = null;
        }
        // The pop, context reset and history save run on every call, whether or not a field was
        // cleared.
        this.windowParams.popWindow(animated);
        this.contextHelper.reset();
        HistoryManager.getInstance().save();
    }

    @Override
    public final void openUrl(String url) {
        // Mode 4 starts article-read tracking, and mode 6 reports "7" with the tag the video
        // window was built with; other modes report nothing before opening.
        if (this.searchMode == 4) {
            InfoFlowStatReporter.getInstance().startArticleRead(0);
        } else if (this.searchMode == 6 && this.videoSearchWindow != null) {
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.reportSearch("7", this.videoSearchWindow.sourceTag, "");
        }
        // The article window is opened through the dispatcher with a 0 ms delay, not pushed by
        // this controller.
        this.dispatcher.sendMessageDelayed(MessageFactory.buildArticleWindowMessage(url, null, -1, "", true), 0L);
    }

    @Override
    public final void onClickBack(String text) {
    }

    @Override
    public final void onClickClear(String text) {
        // This only acts on the general search window, whichever window is on top; onClickEditText
        // does the same.
        if (this.searchInputWindow != null) {
            this.searchInputWindow.showSuggestions();
        }
    }

    @Override
    protected final boolean handleBackKey() {
        // The search window on top is told of the back press first, and the base class result is
        // still returned in every case.
        if (this.windowParams.getCurrentWindow() instanceof AbstractSearchWindow) {
            ((AbstractSearchWindow) this.windowParams.getCurrentWindow()).notifyBack();
        }
        return super.handleBackKey();
    }

    @Override
    public final void onClickSubSearch(int index) {
        // The index becomes searchMode unchanged; for example, index 3 sets mode 3 and builds
        // secondaryWebSearchWindow with type 3.
        this.searchMode = index;
        if (index == 1) {
            // The general window's keyboard is hidden because another window is pushed above it;
            // each branch does this.
            if (this.searchInputWindow != null) {
                this.searchInputWindow.hideSoftInput();
            }
            if (this.webSearchWindow == null) {
                // Cached windows are reused here, unlike in the message paths. Source tags are "2"
                // for web, "6" for video and "1" for the rest, and the open report uses the same
                // value.
                this.webSearchWindow = new WebSearchWindow(this.mContext, index, "2", this, this.windowParams, this.contextHelper);
            }
            this.windowParams.pushWindow(this.webSearchWindow, true);
            this.webSearchWindow.focusInputDelayed();
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.reportSearch("0", "2", "");
        } else if (index == 6) {
            if (this.searchInputWindow != null) {
                this.searchInputWindow.hideSoftInput();
            }
            if (this.videoSearchWindow == null) {
                this.videoSearchWindow = new VideoSearchWindow(this.mContext, index, "6", this, this.windowParams, this.contextHelper);
            }
            this.windowParams.pushWindow(this.videoSearchWindow, true);
            this.videoSearchWindow.focusInputDelayed();
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.reportSearch("0", "6", "");
        } else {
            if (this.searchInputWindow != null) {
                this.searchInputWindow.hideSoftInput();
            }
            if (this.secondaryWebSearchWindow == null) {
                this.secondaryWebSearchWindow = new WebSearchWindow(this.mContext, index, "1", this, this.windowParams, this.contextHelper);
            }
            this.windowParams.pushWindow(this.secondaryWebSearchWindow, true);
            this.secondaryWebSearchWindow.focusInputDelayed();
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.reportSearch("0", "1", "");
        }
        // Every branch ends with SEARCH_WINDOW_OPENED.
        sendMessage(MsgIds.SEARCH_WINDOW_OPENED);
    }

    @Override
    public final void onFirstTextChange(String text, String sourceId) {
        // Null or empty text reports nothing. Modes 2, 8 and any other mode without a branch also
        // send no report.
        if (!StringUtils.isEmpty(text)) {
            if (this.searchMode == 0) {
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportSearch("1", "0", text);
            } else if (this.searchMode == 1) {
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportSearch("1", sourceId, text);
            } else if (this.searchMode == 3) {
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportSearch("1", "1", text);
            } else if (this.searchMode == 6) {
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportSearch("1", sourceId, text);
            }
        }
    }

    @Override
    public final void onClickEditText(String text) {
        if (this.searchInputWindow != null) {
            this.searchInputWindow.showSuggestions();
        }
    }

    @Override
    public final void onClickBarcode() {
        // The scan is started with the application context from AppContext, not this controller's
        // mContext.
        BarcodeHelper.startScan(AppContext.getContext());
    }

    @Override
    public final void onWindowStateChange(AbstractWindow abstractWindow, byte state) {
        super.onWindowStateChange(abstractWindow, state);
        // Only state values 1 and 2 re-derive the mode; any other state leaves it as it is.
        if (state == (byte) 1 || state == (byte) 2) {
            // The window on top is compared with each field in turn. When it matches none of them,
            // searchMode keeps its old value.
            if (this.windowParams.getCurrentWindow() == this.searchInputWindow) {
                this.searchMode = 0;
            } else if (this.windowParams.getCurrentWindow() == this.webSearchWindow) {
                this.searchMode = 1;
            } else if (this.windowParams.getCurrentWindow() == this.webSearchUrlWindow) {
                this.searchMode = 2;
            } else if (this.windowParams.getCurrentWindow() == this.secondaryWebSearchWindow) {
                this.searchMode = 3;
            } else if (this.windowParams.getCurrentWindow() == this.videoSearchWindow) {
                this.searchMode = 6;
            } else if (this.windowParams.getCurrentWindow() == this.novelSearchWindow) {
                this.searchMode = 8;
            }
        }
    }
}
