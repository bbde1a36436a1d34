/*
 * Holds the agent's harvest settings, starting every new instance at setDefaultValues. reconfigure
 * copies another configuration over this one field by field. getDataToken wraps the two-entry
 * token array in a DataToken. The fields are written only through the setters, setDefaultValues
 * and reconfigure.
 */
package com.pelrovo.agent.android.core.service;

/**
 * The agent's harvest settings as the server sends them; the defaults carry the empty token
 * [0, 0], which is not valid.
 */
public class HarvestConfig {

    private int activity_trace_max_report_attempts;
    private int activity_trace_max_size;
    private double activity_trace_min_utilization;
    private String at_capture;
    private boolean collect_crash_errors;
    private boolean collect_network_errors;
    private String cross_process_id;
    /**
     * Two entries, server id then client id, as getDataToken reads them.
     */
    private int[] data_token;
    private int error_limit;
    private int report_max_transaction_age;
    private int report_max_transaction_count;
    private int response_body_limit;
    private long server_timestamp;
    private int stack_trace_limit;
    private boolean activity_trace_switch;
    private boolean http_transaction_switch;
    private boolean http_error_switch;
    /**
     * Usage-duration settings, replaced as a whole by setUsdur or reconfigure.
     */
    private UsdurConfig usdur;
    private boolean anrSwitch;
    private boolean ajaxSwitch;
    private boolean sm_switch;
    private boolean blueware_switch;

    public HarvestConfig() {
        // Every field is set here, so a new instance never holds null strings, a null token or a
        // null usdur.
        setDefaultValues();
    }

    public static HarvestConfig getDefaultHarvestConfiguration() {
        // Returns a fresh instance on each call, so a caller can change it without touching anyone
        // else's.
        return new HarvestConfig();
    }

    /**
     * Can also be called later to reset; it assigns new token and UsdurConfig objects, so a reset
     * leaves objects held by another configuration unchanged.
     */
    public void setDefaultValues() {
        activity_trace_max_report_attempts = 1;
        activity_trace_max_size = 2000;
        activity_trace_min_utilization = 0.3;
        at_capture = "";
        collect_crash_errors = true;
        collect_network_errors = true;
        cross_process_id = "";
        // A zero-filled array of length two, the token [0, 0], which DataToken treats as invalid.
        data_token = new int[2];
        error_limit = 50;
        report_max_transaction_age = 600;
        report_max_transaction_count = 1000;
        response_body_limit = 2048;
        server_timestamp = 0;
        stack_trace_limit = 100;
        activity_trace_switch = false;
        http_transaction_switch = false;
        http_error_switch = false;
        usdur = new UsdurConfig();
        anrSwitch = false;
        ajaxSwitch = false;
        sm_switch = false;
        blueware_switch = true;
    }

    /** Takes over every setting of the given configuration. */
    public void reconfigure(HarvestConfig c) {
        // Copying onto itself would change nothing, so it returns at once; a null c throws
        // NullPointerException on the first read.
        if (c == this) return;
        activity_trace_max_report_attempts = c.activity_trace_max_report_attempts;
        activity_trace_max_size = c.activity_trace_max_size;
        activity_trace_min_utilization = c.activity_trace_min_utilization;
        at_capture = c.at_capture;
        collect_crash_errors = c.collect_crash_errors;
        collect_network_errors = c.collect_network_errors;
        cross_process_id = c.cross_process_id;
        // The token array, and usdur below, are shared with c rather than copied, so later changes
        // to c's array show here too.
        data_token = c.data_token;
        error_limit = c.error_limit;
        report_max_transaction_age = c.report_max_transaction_age;
        report_max_transaction_count = c.report_max_transaction_count;
        response_body_limit = c.response_body_limit;
        server_timestamp = c.server_timestamp;
        stack_trace_limit = c.stack_trace_limit;
        activity_trace_switch = c.activity_trace_switch;
        http_transaction_switch = c.http_transaction_switch;
        http_error_switch = c.http_error_switch;
        usdur = c.usdur;
        anrSwitch = c.anrSwitch;
        ajaxSwitch = c.ajaxSwitch;
        sm_switch = c.sm_switch;
        blueware_switch = c.blueware_switch;
    }

    public DataToken getDataToken() {
        // Null when the array is missing or shorter than two, and entries past the second are
        // ignored; [3, 7] gives a valid token and [0, 0] an invalid one.
        return data_token == null || data_token.length < 2 ? null : new DataToken(data_token[0], data_token[1]);
    }

    /**
     * One setter per setting, named after its field, each storing the value without checks.
     */
    public void setActivity_trace_max_report_attempts(int v) { activity_trace_max_report_attempts = v; }
    public void setActivity_trace_max_size(int v) { activity_trace_max_size = v; }
    public void setActivity_trace_min_utilization(double v) { activity_trace_min_utilization = v; }
    public void setAt_capture(String v) { at_capture = v; }
    public void setCollect_crash_errors(boolean v) { collect_crash_errors = v; }
    public void setCollect_network_errors(boolean v) { collect_network_errors = v; }
    public void setCross_process_id(String v) { cross_process_id = v; }
    public void setData_token(int[] v) { data_token = v; }
    public void setError_limit(int v) { error_limit = v; }
    public void setReport_max_transaction_age(int v) { report_max_transaction_age = v; }
    public void setReport_max_transaction_count(int v) { report_max_transaction_count = v; }
    public void setResponse_body_limit(int v) { response_body_limit = v; }
    public void setServer_timestamp(long v) { server_timestamp = v; }
    public void setStack_trace_limit(int v) { stack_trace_limit = v; }
    public void setActivity_trace_switch(boolean v) { activity_trace_switch = v; }
    public void setHttp_transaction_switch(boolean v) { http_transaction_switch = v; }
    public void setHttp_error_switch(boolean v) { http_error_switch = v; }
    public void setUsdur(UsdurConfig v) { usdur = v; }
    public void setAnrSwitch(boolean v) { anrSwitch = v; }
    public void setAjaxSwitch(boolean v) { ajaxSwitch = v; }
    public void setSm_switch(boolean v) { sm_switch = v; }
    public void setBlueware_switch(boolean v) { blueware_switch = v; }
}
