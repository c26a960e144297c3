/*
 * Keeps one ModelConfig shared with ModelAdapter and fills it from remote parameters and the app
 * context. ensureConfig creates the config on first use and registers it with ModelAdapter, so the
 * setters can run in any order. loadConfig copies parameter values in, and applyConfig fills the
 * context and callback when unset and registers the config again. City lookup prefers the device
 * location and falls back to the stored city.
 */
package com.uc.infoflow.model;

import com.uc.application.infoflow.model.adapter.client.ModelAdapter;
import com.uc.application.infoflow.model.adapter.client.ModelConfig;
import com.uc.base.location.LocationManager;
import com.uc.base.location.UcLocation;
import com.uc.base.system.context.AppContext;
import com.uc.business.ParamUtil;
import com.uc.business.us.LocationCityStore;
import com.uc.business.us.UcParamService;
import com.uc.util.base.string.StringUtils;

public final class InfoFlowConfigModel {

    /**
     * The instance is created when this holder class is first loaded, that is, on the first
     * getInstance call.
     */
    public static final class ConfigHolder {

        private static InfoFlowConfigModel instance = new InfoFlowConfigModel();

        public static InfoFlowConfigModel getInstance() {
            return instance;
        }
    }
    public ModelConfig config;

    public static InfoFlowConfigModel getInstance() {
        return ConfigHolder.getInstance();
    }

    private InfoFlowConfigModel() {
    }

    /**
     * Integer flags are true only when the parameter equals 1; any other value gives false. Values
     * are copied, not read live, so call this again after parameters change.
     */
    public final void loadConfig() {
        ensureConfig();
        config.contentRatio = ParamUtil.getIntParam("infoflow_request_ctrl_time");
        config.isDebug = ParamUtil.getIntParam("info_three_image_save_traffic") == 1;
        config.isUnionFree = ParamUtil.getIntParam("info_general_card_style") == 1;
        config.serverUrlBackup = UcParamService.getInstance().getUcParam("infoflow_op");
        config.spGz = UcParamService.getInstance().getUcParam("infoflow_enable_gz2");
        config.ucParamStr = UcParamService.getInstance().getUcParam("infoflow_param");
        // The feed's app name, which every feed request sends as app=.
        config.userTag = com.uc.infoflow.channel.util.InfoflowFeatureConfig.APP_NAME;
        config.isOnlyShowAdCard = 1 == ParamUtil.getIntParam("info_lottery");
    }

    /**
     * Hands the config to ModelAdapter with the context and the host callbacks the model uses.
     */
    public final void applyConfig() {
        ensureConfig();
        // A context or callback already set is kept, so repeated calls do not replace them.
        if (config.mContext == null) {
            config.mContext = AppContext.getApplicationContext();
            config.mAppContext = config.mContext;
        }
        if (config.modelCallback == null) {
            config.modelCallback = new InfoFlowModelCallbackImpl();
        }
        ModelAdapter.getInstance().config = config;
    }

    public final void setReferrer(String referrer) {
        ensureConfig();
        config.currentCity = referrer;
    }

    /**
     * Registration with ModelAdapter happens here only when a new config is made; applyConfig
     * repeats it.
     */
    public final void ensureConfig() {
        if (config == null) {
            config = new ModelConfig();
            ModelAdapter.getInstance().config = config;
        }
    }

    /**
     * Falls back to the saved city only when the location city is null or empty.
     */
    public final String getCityName() {
        String cityName = getLocationCity();
        if (StringUtils.isEmpty(cityName)) {
            cityName = getSavedCity();
        }
        return cityName;
    }

    public static String getLocationCity() {
        LocationManager.getInstance();
        String city = null;
        UcLocation location = LocationManager.getUcLocation();
        if (location != null) {
            city = location.city;
        }
        return normalizeCity(city);
    }

    public static String getSavedCity() {
        return normalizeCity(LocationCityStore.getInstance().getValue("city"));
    }

    /**
     * Removes every 市 character, so "广州市" becomes "广州"; null and empty values pass through
     * unchanged.
     */
    private static String normalizeCity(String city) {
        if (!StringUtils.isEmpty(city) && city.contains("市")) {
            city = city.replace("市", "");
        }
        return city;
    }

    public final void setFilterKeys(String[] keys) {
        ensureConfig();
        this.config.accountInfo = keys;
    }
}
