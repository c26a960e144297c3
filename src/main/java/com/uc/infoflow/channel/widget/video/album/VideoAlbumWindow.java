/*
 * Album window built on DefaultWindow. The constructor sets up the title bar and a full-size
 * ListView backed by an inner adapter that reads the album's videos directly. Each row is a
 * TextView showing the article title, and onItemClick forwards the tapped article with its
 * on-screen rectangle to the observer. A null album gives an empty title and an empty list.
 */
package com.uc.infoflow.channel.widget.video.album;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.VideoAlbum;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.DefaultWindow;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

/**
 * The window of a video album: the album's title over the list of its videos; a tapped video is
 * opened through the observer (action 101 with the article, as a card click does).
 */
public class VideoAlbumWindow extends DefaultWindow implements AdapterView.OnItemClickListener {
    private final IUiObserver observer;
    private final VideoAlbum album;
    private final ListView listView;
    private final AlbumAdapter adapter = new AlbumAdapter();

    public VideoAlbumWindow(Context context, IDefaultWindowCallBacks callBacks, IUiObserver observer, VideoAlbum album) {
        super(context, callBacks);
        this.observer = observer;
        this.album = album;
        initTitleBar();
        setTitle(album != null ? album.title : "");
        this.listView = new ListView(context);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);
        ((ViewGroup) getContentView()).addView(this.listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        onThemeChange();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items that are not an Article are ignored, as is every tap when there is no observer.
        Object item = this.adapter.getItem(position);
        if (this.observer == null || !(item instanceof Article)) {
            return;
        }
        Rect rect = new Rect();
        // The row's visible rectangle in screen coordinates is sent with the article under
        // VIEW_RECT.
        view.getGlobalVisibleRect(rect);
        Params params = Params.obtain();
        params.put(ParamKeys.ARTICLE, item);
        params.put(ParamKeys.VIEW_RECT, rect);
        this.observer.handleAction(101, params, null);
        // Params is recycled right after handleAction returns, so the observer must copy anything
        // it wants to keep.
        params.recycle();
    }

    @Override
    public void onThemeChange() {
        super.onThemeChange();
        // listView is null if this runs before the constructor has assigned it; only the base
        // theme is applied then.
        if (this.listView != null) {
            this.listView.setBackgroundColor(ResTools.getColor("default_white"));
            // Row colors are set in getView, so rebinding the rows is what repaints them for a new
            // theme.
            this.adapter.notifyDataSetChanged();
        }
    }

    private final class AlbumAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Both null checks give 0, so getItem is never asked for a position in a missing list.
            return album != null && album.videos != null ? album.videos.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return album.videos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused only when it is a TextView; its style is set again on every
            // bind either way.
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            int padding = ResTools.dpToPxI(16.0f);
            row.setPadding(padding, padding, padding, padding);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setTextSize(16.0f);
            row.setMaxLines(2);
            row.setTextColor(ResTools.getColor("default_grayblue"));
            Object item = getItem(position);
            // Items that are not articles fall back to String.valueOf, so a null entry shows
            // "null".
            row.setText(item instanceof Article ? ((Article) item).getContentInfo().title : String.valueOf(item));
            return row;
        }
    }
}
