/*
 * Maps a search type and a source tag to the numeric code that WebSearchWindow puts into its
 * search address.
 */
package com.uc.infoflow.business.search;

public final class SearchCodeMapper {
    /**
     * Only six pairs give a code: (0,"0") gives 10000, (3,"1") gives 10001, and type 1 with tags
     * "2" to "5" gives 10002 to 10005, so (1,"3") gives 10003; every other pair, including one
     * with a null tag, gives -1.
     */
    public static int mapSearchCode(int searchType, String sourceTag) {
        if (searchType == 0 && "0".equalsIgnoreCase(sourceTag)) {
            return 10000;
        }
        if (searchType == 1) {
            if ("2".equalsIgnoreCase(sourceTag)) {
                return 10002;
            }
            if ("3".equalsIgnoreCase(sourceTag)) {
                return 10003;
            }
            if ("4".equalsIgnoreCase(sourceTag)) {
                return 10004;
            }
            if ("5".equalsIgnoreCase(sourceTag)) {
                return 10005;
            }
        } else if (searchType == 3 && "1".equalsIgnoreCase(sourceTag)) {
            return 10001;
        }
        return -1;
    }
}
