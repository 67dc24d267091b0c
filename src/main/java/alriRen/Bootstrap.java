/*
 * Models the startup response, whose payload carries a token, an owner, a timestamp, settings, an
 * entry and an extra value. Owner, Settings and Entry are inner classes, so creating one needs an
 * enclosing Bootstrap instance, while Payload is static. Entry is the one class here that fills
 * itself, reading three values from a JSONObject through parse.
 */
package alriRen;

import org.json.JSONObject;

public class Bootstrap extends api.ApiResponse<Bootstrap.Payload> {
    public static class Payload {
        @ZpjAuIf_ledream.LannoRex_2("")
        public String token;


        @ZpjAuIf_ledream.LannoRex_2("")
        public Owner owner;

        @ZpjAuIf_ledream.LannoRex_2("")
        public long timestamp;

        @ZpjAuIf_ledream.LannoRex_2("")
        public Settings settings;

        @ZpjAuIf_ledream.LannoRex_2("")
        public Entry entry;

        @ZpjAuIf_ledream.LannoRex_2("")
        public XtdyeQJ_ledream.KT3otBG_ledream_2.YpxAhH7_ledream_2 extra = null;
    }

    public class Owner {
        @ZpjAuIf_ledream.LannoRex_2("")
        public String id;
    }

    public class Settings {
        @ZpjAuIf_ledream.LannoRex_2("")
        public int mode = 1;

        @ZpjAuIf_ledream.LannoRex_2("")
        public int retryCount = 2;

        @ZpjAuIf_ledream.LannoRex_2("")
        public String label;

        @ZpjAuIf_ledream.LannoRex_2("")
        public String url;
    }



    public class Entry {
        @ZpjAuIf_ledream.LannoRex_2("")
        public boolean enabled = false;

        @ZpjAuIf_ledream.LannoRex_2("")
        public String key;

        @ZpjAuIf_ledream.LannoRex_2("")
        public String value;

        // Fills the fields from the JSON object, keeping the current values as defaults.
        public void parse(Entry dataEntry, JSONObject source) {
            // With a null source every field keeps its previous value and nothing is logged.
            if (source == null) return;
            try {
                enabled = VelbeVan.YpxAhH7_ledream_2.talnoTor(source,
                        KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), enabled);
                key = VelbeVan.YpxAhH7_ledream_2.getString(source,
                        KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), key);
                value = VelbeVan.YpxAhH7_ledream_2.getString(source,
                        KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), value);
            } catch (Exception e) {
                // The reads run in the order enabled, key, value. If one throws, fields read
                // before it keep their new values and later ones stay unchanged. The exception is
                // only printed, never passed to the caller.
                e.printStackTrace();
            }
        }
    }
}
