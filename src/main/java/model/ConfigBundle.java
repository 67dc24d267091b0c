/*
 * Describes a configuration reply: the payload Wrapper carries a Config and a url, and Config
 * groups labelled lists, a ratio, keyed slot and rule lists, timers, free-form extras and nested
 * translations. Each field is bound through a FieldKey annotation. Wrapper, Lists and Label are
 * static nested classes; Config, Timer, Rule, Ratio and Slot are inner classes that each hold a
 * reference to an enclosing ConfigBundle.
 */
package model;

import java.util.List;
import java.util.Map;

import api.ApiResponse;
import serialization.FieldKey;

public class ConfigBundle extends ApiResponse<ConfigBundle.Wrapper> {
    public static class Wrapper {
        @FieldKey("")
        public Config config = null;
        @FieldKey("")
        public String url = null;
    }

    public static class Lists {
        @FieldKey("")
        public List<Label> primary;
        @FieldKey("")
        public List<Label> secondary;
    }

    public static class Label {
        @FieldKey("")
        public String name;
        @FieldKey("")
        public String text;
    }

    /**
     * Being non-static, a Config can only be created through an existing ConfigBundle instance,
     * and the same holds for Timer, Rule, Ratio and Slot.
     */
    public class Config {
        @FieldKey("")
        public String version;
        @FieldKey("")
        public Lists groups;
        @FieldKey("")
        public Ratio ratio;
        @FieldKey("")
        public Map<String, List<Slot>> slots;
        /**
         * Same shape as slots: each string key maps to its own list of Slot entries.
         */
        @FieldKey("")
        public Map<String, List<Slot>> fallbackSlots;
        @FieldKey("")
        public Map<String, List<Rule>> rules;
        @FieldKey("")
        public Map<String, Timer> timers;
        /**
         * Values are typed as Object, so a reader must cast each entry to whatever it expects.
         */
        @FieldKey("")
        public Map<String, Object> extras;
        /**
         * Two-level lookup: an outer key selects an inner map of string pairs; it starts as null.
         */
        @FieldKey("")
        public Map<String, Map<String, String>> translations = null;
    }

    public class Timer {
        @FieldKey("")
        public long timestamp;
        @FieldKey("")
        public int interval;
    }

    public class Rule {
        @FieldKey("")
        public String label;
        @FieldKey("")
        public int weight;
        @FieldKey("")
        public int priority;
    }

    public class Ratio {
        /**
         * Starts at 0.0f.
         */
        @FieldKey("")
        public float value = 0.0f;
    }

    public class Slot {
        @FieldKey("")
        public int priority;
        @FieldKey("")
        public String key;
        @FieldKey("")
        public int rank;
    }
}
