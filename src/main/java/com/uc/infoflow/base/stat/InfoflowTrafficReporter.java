/*
 * Reports infoflow network traffic as one analytics event. TrafficCounters holds counts and
 * kilobyte totals that other code adds to. reportTraffic first adds the "Infoflow" HTTP bytes sent
 * and received, read from a MetricsCollector, to the API traffic, and resets that metric. When any
 * of the three traffic totals is positive, it records a "traffic" event with all totals rounded to
 * two decimals, all counts and the access point name. It then zeroes every counter.
 */
package com.uc.infoflow.base.stat;

import com.uc.base.net.metrics.HttpConnectionMetricsType;
import com.uc.base.net.metrics.MetricsCollector;
import com.uc.base.system.NetworkUtil;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.string.StringUtils;
import com.wa.base.wa.WaEntry;
import com.wa.base.wa.WaEventBody;

import java.math.BigDecimal;

public final class InfoflowTrafficReporter {
    /**
     * Traffic fields are in kilobytes and count fields are request counts. Both are reset only
     * after a report is recorded.
     */
    public static final class TrafficCounters {
        public int apiCount = 0;
        public int thumbnailCount = 0;
        public int picCount = 0;
        public float apiTraffic = 0.0f;
        public float thumbnailTraffic = 0.0f;
        public float picTraffic = 0.0f;
    }

    public static final class TrafficReporterHolder {
        private static final InfoflowTrafficReporter instance = new InfoflowTrafficReporter();

        public static InfoflowTrafficReporter getInstance() {
            return instance;
        }
    }

    public TrafficCounters counters = new TrafficCounters();
    private MetricsCollector metricsCollector = null;

    public final void reportTraffic() {
        float hasData;
        long receivedBytes;
        long sentBytes;
        // The collector is created on the first report and reused afterwards.
        if (this.metricsCollector == null) {
            this.metricsCollector = new MetricsCollector(null);
        }
        // Get raw metrics via the metrics collector
        String metric1 = this.metricsCollector.getMetrics(2, "Infoflow", HttpConnectionMetricsType.METRICS_TYPE_RECEIVED_BYTES_COUNT);
        String metric2 = this.metricsCollector.getMetrics(2, "Infoflow", HttpConnectionMetricsType.METRICS_TYPE_SENT_BYTES_COUNT);
        // A metric that does not parse counts as 0 bytes.
        receivedBytes = StringUtils.parseLong(metric1, 0L);
        sentBytes = StringUtils.parseLong(metric2, 0L);
        // If any traffic detected, update counters
        if (receivedBytes > 0 || sentBytes > 0) {
            // Bytes become kilobytes. For example, 3072 received and 1024 sent add 4096 / 1024 =
            // 4.0 KB to apiTraffic.
            this.counters.apiTraffic = ((sentBytes + receivedBytes) / 1024.0f) + this.counters.apiTraffic;
            // The collector's counts are reset right after being added, so the same bytes are not
            // counted in the next report.
            this.metricsCollector.resetMetrics(2, "Infoflow");
        }
        // Check if any counters have data to report
        if (this.counters.apiTraffic > 0.0f || this.counters.thumbnailTraffic > 0.0f || this.counters.picTraffic > 0.0f) {
            hasData = 1.0f;
        } else {
            hasData = 0.0f;
        }
        // Counts alone do not trigger a report. With all traffic at zero, nonzero counts stay and
        // carry over to the next call.
        if (hasData != 0.0f) {
            WaEventBody body = new WaEventBody();
            body.put("ev_ct", "yf_tech").put("ev_ac", "traffic");
            // API traffic stats
            body.put("api_traffic", String.valueOf(roundToTwoDecimals(this.counters.apiTraffic))).put("api_count", String.valueOf(this.counters.apiCount));
            // Thumbnail traffic stats
            body.put("thumbnail_traffic", String.valueOf(roundToTwoDecimals(this.counters.thumbnailTraffic))).put("thumbnail_count", String.valueOf(this.counters.thumbnailCount));
            // Pic traffic stats
            body.put("pic_traffic", String.valueOf(roundToTwoDecimals(this.counters.picTraffic))).put("pic_count", String.valueOf(this.counters.picCount));
            // Access point name
            body.put("apn", NetworkUtil.getAccessPointNameFromCache());
            WaEntry.record("infoflowdev", body, new String[0]);
            this.counters.apiCount = 0;
            this.counters.thumbnailCount = 0;
            this.counters.picCount = 0;
            this.counters.apiTraffic = 0.0f;
            this.counters.thumbnailTraffic = 0.0f;
            this.counters.picTraffic = 0.0f;
        }
    }

    /**
     * Rounds to two decimals with rounding mode 4, BigDecimal.ROUND_HALF_UP. For example, 2.346
     * becomes 2.35. On any exception it reports the error and returns the value unrounded.
     */
    private static float roundToTwoDecimals(float f) {
        try {
            BigDecimal bigDecimal = new BigDecimal(f);
            return bigDecimal.setScale(2, 4).floatValue();
        } catch (Exception e) {
            ExceptionHandler.processFatalException(e);
            return f;
        }
    }
}
