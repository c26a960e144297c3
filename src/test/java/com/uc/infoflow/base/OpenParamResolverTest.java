/*
 * Checks the result type and subType that OpenParamResolver derives from an OpenRequest's action,
 * type and subType. The results are read through static getters after each resolve call, so every
 * assertion reads what the call just before it left.
 */
package com.uc.infoflow.base;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpenParamResolverTest {

    /**
     * Sets only the three fields the cases vary; every other field keeps OpenRequest's defaults.
     */
    private static OpenRequest request(String action, int type, int subType) {
        OpenRequest request = new OpenRequest();
        request.action = action;
        request.type = type;
        request.subType = subType;
        return request;
    }

    @Test
    public void startActionsMapToTheirWindows() {
        // A null request is accepted and gives result type 0.
        OpenParamResolver.resolve(null);
        assertEquals(0, OpenParamResolver.getResultType());
        OpenParamResolver.resolve(request("openUrl", 61, 1002));
        assertEquals(1, OpenParamResolver.getResultType());
        assertEquals(502, OpenParamResolver.getResultSubType());
        OpenParamResolver.resolve(request("openUrl", 63, -1));
        assertEquals(2, OpenParamResolver.getResultType());
        OpenParamResolver.resolve(request("openWeather", 0, -1));
        assertEquals(3, OpenParamResolver.getResultType());
        OpenParamResolver.resolve(request("openAudio", 0, -1));
        assertEquals(4, OpenParamResolver.getResultType());
        assertEquals(-1, OpenParamResolver.getResultSubType());
    }

    @Test
    public void unknownActionsAndUrlTypesGiveMinusOne() {
        // With openUrl, type 5 is neither of the mapped types 61 and 63, so the result is -1, the
        // same as for an unknown action.
        OpenParamResolver.resolve(request("openUrl", 5, -1));
        assertEquals(-1, OpenParamResolver.getResultType());
        OpenParamResolver.resolve(request("somethingElse", 0, -1));
        assertEquals(-1, OpenParamResolver.getResultType());
    }
}
