/*
 * Joins a map into key=value pairs sorted by key, so {b=2, a=1} gives "a=1&b=2"; values are not
 * URL-encoded.
 */
package com.calvevia.sdk.utils;

import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

public class CharUtils {
    public static String getSortString(Map<String, Object> map) {
        return new TreeMap<>(map).entrySet().stream().map(entry -> entry.getKey() + "=" + entry.getValue())
                .collect(Collectors.joining("&"));
    }
}
