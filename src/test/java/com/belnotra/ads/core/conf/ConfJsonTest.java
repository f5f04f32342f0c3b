/*
 * Parses inline JSON with a default Gson into the channel config, the server config answer, the
 * user-type answer and the auth-switch answer. It then checks which getters return the JSON values
 * and which fall back to defaults when a key is absent. Because the asserts go through getters and
 * public fields, they pin the field names each JSON key must match.
 */
package com.belnotra.ads.core.conf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belnotra.core.net.RequestApiService.AddictedSwitchResult;
import com.google.gson.Gson;

import org.junit.Test;

public class ConfJsonTest {
    /**
     * Gson is built with default settings, so a field whose key is absent keeps whatever value the
     * class itself sets when it is constructed.
     */
    private final Gson gson = new Gson();

    @Test
    public void channelConfigFileReadsWithDefaultsForMissingKeys() {
        LeyunAdJsonConf conf = gson.fromJson("{\"id\":\"c1\",\"platformConf\":{\"name\":\"xiaomi\"},"
                + "\"adControl\":[{\"key\":\"intersPLS\",\"value\":\"1\"}],"
                + "\"adChannelGame\":[{\"id\":\"p1\",\"adType\":\"banner\",\"adConsume\":4,\"transfer\":2,\"misjudge\":1}]}",
                LeyunAdJsonConf.class);
        assertEquals("c1", conf.getId());
        assertEquals("xiaomi", conf.getPlatformConf().get("name"));
        assertEquals("intersPLS", conf.getAdControl().get(0).getKey());
        assertEquals("1", conf.getAdControl().get(0).getValue());
        AdChannelGameDTO game = conf.getAdChannelGame().get(0);
        assertEquals("banner", game.getAdType());
        assertEquals(4, game.getAdConsume());
        // No weight or MT key appears in this JSON, so these two asserts pin the defaults the DTO
        // carries: 1 and -1.
        assertEquals(1, game.getWeight());
        assertEquals(-1, game.getMT());
        assertFalse(game.isDl());
        assertTrue(game.isMj());

        // An empty object gives an empty id and an empty, non-null game list, so callers can
        // iterate without a null check.
        LeyunAdJsonConf empty = gson.fromJson("{}", LeyunAdJsonConf.class);
        assertEquals("", empty.getId());
        assertTrue(empty.getAdChannelGame().isEmpty());
        // An explicit JSON null replaces whatever default the field holds, so getAdControl returns
        // null here even though a missing key does not.
        assertNull(gson.fromJson("{\"adControl\":null}", LeyunAdJsonConf.class).getAdControl());
    }

    @Test
    public void serverAnswersReadWithTheirData() {
        LeyunAdNetworkConf network = gson.fromJson("{\"code\":0,\"msg\":\"ok\",\"data\":{"
                + "\"adChannelGame\":[{\"id\":\"p2\",\"adType\":\"reward\",\"ecpm\":12.5}],"
                + "\"adControl\":[{\"key\":\"siit\",\"value\":\"30\"}],"
                + "\"appPromotion\":[{\"pkg\":\"a.b\",\"icon\":\"i.png\",\"duration\":5,\"position\":2}],"
                + "\"natureFlag\":1}}", LeyunAdNetworkConf.class);
        assertEquals(0, network.getCode());
        assertEquals("ok", network.getMsg());
        assertEquals(12.5, network.getData().getAdChannelGame().get(0).getEcpm(), 0.0);
        assertEquals("30", network.getData().getAdControl().get(0).getValue());
        assertEquals("a.b", network.getData().getAppPromotion().get(0).getPkg());
        assertEquals(2, network.getData().getAppPromotion().get(0).getPosition());
        assertEquals(1, network.getData().getNatureFlag());

        UserTypeConf userType = gson.fromJson("{\"code\":0,\"organic\":1}", UserTypeConf.class);
        assertEquals(1, userType.getOrganic());

        // Here msg is an object, not a string, and parsing still succeeds; data is read both
        // through the static dataOf helper and through getData.
        AddictedSwitchResult result = gson.fromJson(
                "{\"code\":0,\"msg\":{\"t\":1},\"data\":{\"authStatus\":0,\"chaNum\":5}}", AddictedSwitchResult.class);
        assertEquals(0, result.getCode());
        assertEquals(0, AddictedSwitchResult.dataOf(result).authStatus);
        assertEquals(5, result.getData().chaNum);
        // loginStatus and adShowNum are absent from the JSON, so 1 and -1 are the defaults set by
        // the data class.
        assertEquals(1, result.getData().loginStatus);
        assertEquals(-1, result.getData().adShowNum);
    }
}
