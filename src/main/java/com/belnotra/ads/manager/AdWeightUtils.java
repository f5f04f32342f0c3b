/*
 * Turns a channel entry's adConsume and typeWeight into a list of WeightedType values. The Gson it
 * parses with comes from AdConfigManager.instance. The manager field, getManager and instance are
 * three ways for callers to reach that object.
 */
package com.belnotra.ads.manager;

import com.belnotra.ads.core.conf.AdChannelGameDTO;

import weight.WeightedType;

import kotlin.Result.Failure;
import kotlin.ResultKt;

import static kotlin.collections.CollectionsKt.arrayListOf;

import java.util.ArrayList;
import java.util.List;

public abstract class AdWeightUtils {

    /** The config manager, as Kotlin callers read it (AdWeightUtils.manager). */
    public static final AdConfigManager manager = AdConfigManager.instance;

    public static AdConfigManager getManager() {
        return AdConfigManager.instance;
    }

    public static AdConfigManager instance() {
        return AdConfigManager.instance;
    }

    /**
     * Example: adConsume 0 or 7 is clamped to 1, giving [WeightedType(1, 1)]. Only 4 reads
     * typeWeight.
     */
    public static List buildWeightList(AdChannelGameDTO config) {
        WeightedType fallback = WeightedType.DEFAULT;
        int adConsume = config.getAdConsume();
        // Out-of-range values fall back to 1, so after this line adConsume is between 1 and 4.
        if (adConsume < 1 || adConsume > 4) adConsume = 1;
        // Types 1 to 3 give a single entry with weight 1; for example, adConsume 2 gives
        // [WeightedType(2, 1)].
        if (adConsume == 1 || adConsume == 2 || adConsume == 3) {
            return arrayListOf(new WeightedType[]{new WeightedType(adConsume, 1)});
        }
        if (adConsume != 4) {
            return arrayListOf(new WeightedType[]{new WeightedType(adConsume, 1)});
        }
        // adConsume == 4: 按 typeWeight 解析类型权重，为空或解析失败时退回默认值
        Object result;
        try {
            // A null typeWeight makes Gson return null, which the check below turns into the
            // default list.
            List list = (List) getManager().getGson().fromJson(
                    config.getTypeWeight(), new TypeWeightListToken().getType());
            if (list == null || list.isEmpty()) {
                return arrayListOf(new WeightedType[]{fallback});
            }
            ArrayList out = new ArrayList();
            for (TypeWeight tw : (List<TypeWeight>) list) {
                // Each pair is copied in order; for example, [{type 3, weight 5}, {type 1, weight
                // 2}] gives [WeightedType(3, 5), WeightedType(1, 2)].
                out.add(new WeightedType(tw.getType(), tw.getWeight()));
            }
            result = out;
        } catch (Throwable th) {
            // Catching Throwable also covers a ClassCastException from the unchecked casts above.
            // The failure value is only used as a marker for the check at the return.
            result = ResultKt.createFailure(th);
        }
        ArrayList fallbackList = arrayListOf(new WeightedType[]{fallback});
        return (List) (result instanceof Failure ? fallbackList : result);
    }
}
