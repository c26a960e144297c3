/*
 * Parses "key=value&key=value" text into a map that getItem reads, and shouldStat uses the
 * ap_stat_level entry to decide whether statistics are wanted.
 */
package com.MelvaLor.Apollo;

import java.util.HashMap;

class MediaPlayerQueryString {
    private HashMap _items = null;

    private static final int STAT_LELVEL_MASK_CORE = 1;
    private static final int STAT_LELVEL_MASK_INFO = 2;
    private static final int STAT_LELVEL_MASK_DEBUG = 4;
    private static final int STAT_LELVEL_MASK_VERBOSE = 8;

    public MediaPlayerQueryString( String url ) {

        // A null url leaves _items null, so getItem returns null for every key.
        if ( url != null ) {
            _items = new HashMap();
            url = url.trim();

            boolean break_loop = false;
            int last_pair_pos = 0;

            // split "key=value&key=value" pairs; pairs without a key are skipped
            while ( break_loop == false ) {
                int one_pair_pos = url.indexOf( "&", last_pair_pos );

                if ( one_pair_pos < 0 ) {
                    one_pair_pos = url.length();
                    break_loop = true;
                }

                String one_pair_str = url.substring( last_pair_pos, one_pair_pos );

                if ( one_pair_str.length() > 0 ) {

                    int pos_split = one_pair_str.indexOf( "=" );

                    // A segment with no '=' or starting with '=' is skipped; the value is
                    // everything after the first '=', so "a=b=c" stores key "a" with value "b=c",
                    // and a repeated key keeps the last value.
                    if ( pos_split > 0 ) {
                        String key = one_pair_str.substring( 0, pos_split );
                        String value = one_pair_str.substring( pos_split + 1 );

                        _items.put( key, value );
                    }
                }

                // Stepping past the '&' means "a=1&&b=2" yields an empty middle segment, which is
                // skipped.
                last_pair_pos = one_pair_pos + 1;
            }
        }
    }

    String getItem( String key ) {
        return ( _items == null ? null : ( String ) _items.get( key ) );
    }

    /**
     * A missing, non-numeric or zero level means statistics are on; otherwise only the debug bit
     * (4) counts, so 5 gives true and 3 gives false.
     */
    boolean shouldStat() {
        String stat_level_str = getItem( "ap_stat_level" );
        if ( stat_level_str == null ) {
            return true;
        }

        int stat_level = 0;
        try {
            stat_level = Integer.parseInt( stat_level_str );
        } catch ( NumberFormatException e ) {
            return true;
        }
        if ( stat_level == 0 ) {
            return true;
        }

        return ( stat_level & STAT_LELVEL_MASK_DEBUG ) != 0 ? true : false;
    }
}
