/*
 * Turns the hotword server's XML reply into a list of HotwordItem, parsing inside the constructor
 * so mList is ready once it returns. The sm id it filters on is read from config once, when the
 * class is first loaded.
 */
package com.uc.infoflow.business.search.hotword;

import com.uc.business.us.UcParamService;
import com.uc.util.base.string.StringUtils;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class HotwordParser {
    private static final String hotwordSmIdKey = UcParamService.getInstance().getUcParam("search_hotword_sm_id");
    public List mList = new ArrayList();

    public HotwordParser(String result) {
        parse(result);
    }

    // Collects up to 10 "query" entries that follow an "id" matching the configured sm id.
    private void parse(String result) {
        // Any parse error ends parsing and keeps the words collected so far.
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance()
                    .newPullParser();
            parser.setInput(new StringReader(result));
            // Name of the previous parser event, used to ignore an id that comes directly after a
            // fields start tag.
            String name = "";
            int event = parser.getEventType();
            String id = "";
            // Loops until END_DOCUMENT (1); only START_TAG (2) events do any work.
            while (event != 1) {
                String name2 = parser.getName();
                switch (event) {
                    case 2:
                        if (StringUtils.equals("query", name2)) {
                            if (StringUtils.equals(id, hotwordSmIdKey)) {
                                if (mList.size() < 10) {
                                    // nextText reads the element's text and moves to its end tag,
                                    // so the next() below continues after the element.
                                    HotwordItem item = new HotwordItem(parser.nextText());
                                    this.mList.add(item);
                                    if (mList.size() >= 10) {
                                    }
                                }
                            }
                        } else if ("id".equals(name2) && !"fields".equals(name)) {
                            id = parser.nextText();
                        }
                    default:
                        break;
                }
                name = name2;
                event = parser.next();
            }
        } catch (Exception e) {
        }
    }
}
