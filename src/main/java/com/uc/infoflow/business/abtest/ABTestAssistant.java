/*
 * Splits users into A/B test groups and reports which group applies. The active test id is read
 * from the "abtest_select_id" parameter. The group is fixed once per process from the hash of the
 * stored "UBIUtdId" value and kept in cachedTestData. Callers either ask for the group of one test
 * id, or have the test id and group name added to a parameter map.
 */
package com.uc.infoflow.business.abtest;

import com.uc.business.us.UcParamService;
import com.uc.model.KeyValueStore;
import com.uc.util.base.string.StringUtils;

import java.util.HashMap;

public final class ABTestAssistant
{
    /**
     * Stays null until the first lookup. After that it is never null, so the key-value store is
     * read only once.
     */
    private static TestData cachedTestData = null;

    public static TestData getTestDataForId(String testId)
    {
        // A null or empty id, or an id that differs from the selected one, gives NONE. When no
        // test is selected, getSelectId returns null, so equals always fails.
        return (StringUtils.isEmpty(testId) ? false : testId.equals(getSelectId())) ? getAssignedTestData() : TestData.NONE;
    }

    private static TestData getAssignedTestData()
    {
        if (cachedTestData == null)
        {
            // NONE is stored first so that a missing or empty utdid is also cached and not looked
            // up again.
            cachedTestData = TestData.NONE;
            String stringValue = KeyValueStore.getStringValue("UBIUtdId");
            if (StringUtils.isNotEmpty(stringValue))
            {
                new StringBuilder("utdid hashcode : ").append(stringValue.hashCode());
                // Split users into two groups by the parity of the utdid hash
                int abs = Math.abs(stringValue.hashCode() % 2);
                // Java's % keeps the dividend's sign, so a hash of -7 gives -1, which Math.abs
                // turns into 1 and maps to B.
                if (abs == 0)
                    cachedTestData = TestData.A;
                else if (abs == 1)
                    cachedTestData = TestData.B;
            }
        }
        return cachedTestData;
    }

    private static String getSelectId()
    {
        String ucParam = UcParamService.getInstance().getUcParam("abtest_select_id");
        // Both an empty value and "0" mean no test is running and are turned into null.
        return StringUtils.isEmpty(ucParam) || "0".equals(ucParam) ? null : ucParam;
    }

    /**
     * The map is left untouched when no test is selected. Otherwise data_id is the enum name, for
     * example "A", or "NONE" when the device has no utdid.
     */
    public static void putTestParams(HashMap map)
    {
        String selectId = getSelectId();
        if (StringUtils.isNotEmpty(selectId))
        {
            map.put("test_id", selectId);
            map.put("data_id", getAssignedTestData().name());
        }
    }

    public static enum TestData
    {
        NONE, A, B
    }
}
