/*
 * Holds tables of theme resource names in a static initializer, where the array index selects a
 * reader colour scheme, plus two helpers that resolve a theme colour or build a default
 * background. The colour tables have nine entries and the icon and drawable tables eight, so an
 * index that is valid for one table may not be valid for another. All tables are filled once when
 * the class is first loaded, before either helper can run.
 */
package com.uc.infoflow.business.novel.reader;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.resources.ThemeManager;

public final class NovelReaderResources {

	/**
	 * Icon tables hold 8 entries, indexes 0 to 7; their names end in .xml or .svg and are drawable
	 * files rather than colour keys.
	 */
	public static String[] downloadProgressIconNames;
	public static String[] refreshIconNames;
	public static String[] catalogOrder1IconNames;
	public static String[] catalogOrderIconNames;
	public static String[] catalogUpdateTimeIconNames;
	public static String[] bookmarkIconNames;
	public static String[] extractedOptimizeBtnColorNames;
	public static String[] extractedDrawableNames;
	public static String[] extractedErrorIconNames;
	/**
	 * Nine entries, indexes 0 to 8; the last is a .jpg file name, while the others are colour
	 * keys.
	 */
	public static String[] backgroundColorNames;
	public static String[] titleTextColorNames;
	public static String[] contentTextColorNames;
	public static String[] catalogTitleColorNames;
	public static String[] catalogItemColorNames;
	public static String[] catalogItemDisableColorNames;
	public static String[] catalogDownloadFillColorNames;
	
	static {
		backgroundColorNames = (new String[] { "novel_reader_background_color1", "novel_reader_background_color2",
                "novel_reader_background_color3", "novel_reader_background_color4", "novel_reader_background_color5",
                "novel_reader_background_color6", "novel_reader_background_color7", "novel_reader_background_color8",
                "novel_reader_background_image1.jpg" });
		
		// The title, content and catalog colour tables share the nine-entry length and numbering
		// of the background table, so one index addresses the same position in each.
		titleTextColorNames =  (new String[] { "novel_reader_title_text_color1", "novel_reader_title_text_color2",
                "novel_reader_title_text_color3", "novel_reader_title_text_color4", "novel_reader_title_text_color5",
                "novel_reader_title_text_color6", "novel_reader_title_text_color7", "novel_reader_title_text_color8",
                "novel_reader_title_text_color9" });
		
		contentTextColorNames = (new String[] { "novel_reader_content_text_color1", "novel_reader_content_text_color2",
                "novel_reader_content_text_color3", "novel_reader_content_text_color4", "novel_reader_content_text_color5",
                "novel_reader_content_text_color6", "novel_reader_content_text_color7", "novel_reader_content_text_color8",
                "novel_reader_content_text_color9" });
		
        catalogTitleColorNames = (new String[] { "novel_catalog_title_text_color1", "novel_catalog_title_text_color2",
                "novel_catalog_title_text_color3", "novel_catalog_title_text_color4", "novel_catalog_title_text_color5",
                "novel_catalog_title_text_color6", "novel_catalog_title_text_color7", "novel_catalog_title_text_color8",
                "novel_catalog_title_text_color9" });
        
        catalogItemColorNames = (new String[] { "novel_catalog_item_text_color1", "novel_catalog_item_text_color2",
                "novel_catalog_item_text_color3", "novel_catalog_item_text_color4", "novel_catalog_item_text_color5",
                "novel_catalog_item_text_color6", "novel_catalog_item_text_color7", "novel_catalog_item_text_color8",
                "novel_catalog_item_text_color9" });

        // Disabled variants follow the same numbering as catalogItemColorNames, one suffixed name
        // per index.
        catalogItemDisableColorNames = (new String[] { "novel_catalog_item_text_color1_disable", "novel_catalog_item_text_color2_disable",
                "novel_catalog_item_text_color3_disable", "novel_catalog_item_text_color4_disable", "novel_catalog_item_text_color5_disable",
                "novel_catalog_item_text_color6_disable", "novel_catalog_item_text_color7_disable", "novel_catalog_item_text_color8_disable",
                "novel_catalog_item_text_color9_disable" });

        catalogDownloadFillColorNames = (new String[] { "novel_catalog_btn_download_fill_color1", "novel_catalog_btn_download_fill_color2",
                "novel_catalog_btn_download_fill_color3", "novel_catalog_btn_download_fill_color4", "novel_catalog_btn_download_fill_color5",
                "novel_catalog_btn_download_fill_color6", "novel_catalog_btn_download_fill_color7", "novel_catalog_btn_download_fill_color8",
                "novel_catalog_btn_download_fill_color9" });

        // From here on the tables have eight entries, one fewer than the colour tables above;
        // index 8 is valid there but throws ArrayIndexOutOfBoundsException here.
        downloadProgressIconNames = (new String[] { "novel_download_progress_icon_selector1.xml", "novel_download_progress_icon_selector2.xml",
                "novel_download_progress_icon_selector3.xml", "novel_download_progress_icon_selector4.xml", "novel_download_progress_icon_selector5.xml",
                "novel_download_progress_icon_selector6.xml", "novel_download_progress_icon_selector7.xml", "novel_download_progress_icon_selector8.xml" });

        refreshIconNames = (new String[] { "novel_reader_refresh_1.svg", "novel_reader_refresh_2.svg", "novel_reader_refresh_3.svg",
                "novel_reader_refresh_4.svg", "novel_reader_refresh_5.svg", "novel_reader_refresh_6.svg", "novel_reader_refresh_7.svg",
                "novel_reader_refresh_8.svg" });

        catalogOrder1IconNames = (new String[] { "novel_reader_catalog_order1_1.svg", "novel_reader_catalog_order1_2.svg",
                "novel_reader_catalog_order1_3.svg", "novel_reader_catalog_order1_4.svg", "novel_reader_catalog_order1_5.svg",
                "novel_reader_catalog_order1_6.svg", "novel_reader_catalog_order1_7.svg", "novel_reader_catalog_order1_8.svg" });

        catalogOrderIconNames = (new String[] { "novel_reader_catalog_order_1.svg", "novel_reader_catalog_order_2.svg",
                "novel_reader_catalog_order_3.svg", "novel_reader_catalog_order_4.svg", "novel_reader_catalog_order_5.svg",
                "novel_reader_catalog_order_6.svg", "novel_reader_catalog_order_7.svg", "novel_reader_catalog_order_8.svg" });

        catalogUpdateTimeIconNames = (new String[] { "novel_reader_catalog_update_time_1.svg", "novel_reader_catalog_update_time_2.svg",
                "novel_reader_catalog_update_time_3.svg", "novel_reader_catalog_update_time_4.svg", "novel_reader_catalog_update_time_5.svg",
                "novel_reader_catalog_update_time_6.svg", "novel_reader_catalog_update_time_7.svg", "novel_reader_catalog_update_time_8.svg" });
        bookmarkIconNames = (new String[] { "novel_reader_bookmark_1.svg", "novel_reader_bookmark_2.svg",
                "novel_reader_bookmark_3.svg", "novel_reader_bookmark_4.svg", "novel_reader_bookmark_5.svg",
                "novel_reader_bookmark_6.svg", "novel_reader_bookmark_7.svg", "novel_reader_bookmark_8.svg" });
        
        extractedOptimizeBtnColorNames = (new String[] { "novel_catalog_extracted_optimize_btn_color_1", "novel_catalog_extracted_optimize_btn_color_2",
                "novel_catalog_extracted_optimize_btn_color_3", "novel_catalog_extracted_optimize_btn_color_4", "novel_catalog_extracted_optimize_btn_color_5",
                "novel_catalog_extracted_optimize_btn_color_6", "novel_catalog_extracted_optimize_btn_color_7", "novel_catalog_extracted_optimize_btn_color_8" });

        // Eight drawable file names, indexed like the icon tables.
        extractedDrawableNames = (new String[] { "extracted_yellow_1.xml", "extracted_green_2.xml","extracted_white_3.xml",
                "extracted_pink_4.xml", "extracted_cold_grey_5.xml","extracted_black_grey_6.xml",   "extracted_warm_grey_7.xml",
                "extracted_green_grey_8.xml"  });
        
        // Eight icon names, indexes 0 to 7, like the other icon tables.
        extractedErrorIconNames = (new String[] { "extracted_error_1.svg", "extracted_error_2.svg","extracted_error_3.svg",
                "extracted_error_4.svg", "extracted_error_5.svg", "extracted_error_6.svg",  "extracted_error_7.svg",
                "extracted_error_8.svg"  });
	}

	
	/**
	 * Returns a new ColorDrawable on each call, so views that each call it, as onLayoutReset does
	 * for three page views, do not share one drawable. The colour is resolved at call time.
	 */
	public static Drawable createDefaultBackground() {
        return new ColorDrawable(ResTools.getColor("default_lightyellow"));
    }

    /**
     * Clamps any index outside 0 to 8 to 0 instead of throwing, e.g. -1 or 9 both yield the first
     * content colour; the colour is read from the theme current at call time.
     */
    public static int getContentTextColor(int contentIdx) {
        if((contentIdx < 0) || (contentIdx > contentTextColorNames.length - 1))
            contentIdx = 0;
        return ThemeManager.getInstance().theme.getColor(contentTextColorNames[contentIdx]);
    }
}
