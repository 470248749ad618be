/*
 * Orders maps whose keys are yyyy-MM-dd strings by the date in their key, earliest first, so lists
 * of per-day maps can be sorted by date; compare casts both arguments to Map and hands them to
 * compareDateKeys.
 */
package com.solrania.sports.bleService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Map;
import java.util.Set;

/*
* 比较日期大小的类
* */
public class DateMapComparator implements Comparator {
    public int compareDateKeys(Map map1, Map map2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        Date date1 = null;
        Date date2 = null;
        Set<String> keyList = map1.keySet();
        // A key that fails to parse is logged and skipped; when a map holds several keys, the last
        // one that parses decides its date.
        for (String key : keyList) {
            try {
                date1 = sdf.parse(key);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        keyList = map2.keySet();
        for (String key : keyList) {
            try {
                date2 = sdf.parse(key);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return date1.before(date2) ? -1 : date1.after(date2) ? 1 : 0;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareDateKeys((Map)lhs, (Map)rhs);
    }
}
