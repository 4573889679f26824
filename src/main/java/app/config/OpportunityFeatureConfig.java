/*
 * Lazily created singleton that holds one ThemeController provider and picks its concrete type
 * from the "k_t_m_c_a_interval" config string. It rebuilds the provider when that string differs
 * from the value last saved through PrefsUtils. Both refresh and isClothesMode call updateProvider
 * first, so each public call re-reads config and preferences before using the provider.
 */
package app.config;

import android.content.Context;

import opportunity.ClothesOpportunity;
import opportunity.DefaultOpportunity;
import opportunity.ScreenOpportunity;

import app.process.PrefsUtils;
import com.bralerix.application.AppContext;
import theme.ThemeController;
import config.ConfigManager;

/**
 * Keeps a single provider active, chosen by the "k_t_m_c_a_interval" config value.
 */
public class OpportunityFeatureConfig {

    private ThemeController provider;
    private final String prefName = "opportunity_feature_config";

    private OpportunityFeatureConfig() {
    }

    private static OpportunityFeatureConfig instance;

    public static OpportunityFeatureConfig getInstance() {
        if (instance == null) {
            synchronized (OpportunityFeatureConfig.class) {
                if (instance == null) {
                    instance = new OpportunityFeatureConfig();
                }
            }
        }
        return instance;
    }

    public void refresh() {
        Context context = AppContext.getInstance().getContext();
        updateProvider(context);
        if (null == provider) return;
        provider.refresh();
    }

    public boolean isClothesMode() {
        Context context = AppContext.getInstance().getContext();
        updateProvider(context);
        if (null == provider) return false;
        String state = provider.getState();
        return (state != null) && state.equals("clothes");
    }


    public void updateProvider(Context context) {
        ConfigManager configManager = ConfigManager.getInstance();
        String currentTmcaInterval = configManager.getString("k_t_m_c_a_interval", "2");
        String oldTmcaInterval = PrefsUtils.getString(context, prefName, "2");
        // A new provider is built when the config value changed since the last call or when none
        // exists yet; for example, stored "2" with config "1" swaps DefaultOpportunity for
        // ScreenOpportunity.
        if (!currentTmcaInterval.equals(oldTmcaInterval) || null == provider) {
            if (provider != null) {
                // The outgoing provider gets apply() before it is replaced.
                provider.apply();
            }
            switch (currentTmcaInterval) {
                case "0":
                    provider = new ClothesOpportunity(context);
                    break;
                case "1":
                    provider = new ScreenOpportunity(context);
                    break;
                case "2":
                    provider = new DefaultOpportunity(context);
                    break;
                // Any unrecognised value falls back to DefaultOpportunity, the same as "2".
                default:
                    provider = new DefaultOpportunity(context);
                    break;
            }
        }
        // Saved on every call, even when nothing changed, so the next call compares against this
        // value.
        PrefsUtils.putString(context, prefName, currentTmcaInterval);
    }
}
