/*
 * Parses and edits Android URL strings and matches "rule" URLs, whose paths and query values may
 * hold '*', against concrete target URLs. Every parse goes through toUri and getUriComponent, so a
 * null string becomes an empty Uri and a failing component read becomes "" after being reported.
 * For matching, selectBestEntry sorts JSON entries by the path result of compareUrlMatch.
 * findBestEntry then ranks one group with countMatchedParams, which checks each rule query pair
 * through matchParamRule.
 */
package com.sankuai.ehcore.util;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.sankuai.ehcore.tools.ErrorReporter;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class UrlUtils {

    public static final int SCHEME_INDEX = 0;
    public static final int AUTHORITY_INDEX = 1;
    public static final int PATH_INDEX = 2;
    public static final int QUERY_INDEX = 3;
    /**
     * Component names that getUriComponent switches on.
     */
    public static final String SCHEME = "scheme";
    public static final String AUTHORITY = "authority";
    public static final String PATH = "path";
    public static final String QUERY = "query";
    public static final String FRAGMENT = "fragment";


    /**
     * Rebuilds the URL from scheme, authority and path, then re-appends every other parameter.
     * Because getQueryParameterNames yields each name once and getQueryParameter returns its first
     * value, a repeated parameter keeps only its first value.
     */
    public static String removeQueryParam(String url, String param) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(param)) {
            return url;
        }
        Uri uri = toUri(url);
        String fragment = getUriComponent(uri, FRAGMENT);
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(getUriComponent(uri, SCHEME))
                .authority(getUriComponent(uri, AUTHORITY))
                .path(getUriComponent(uri, PATH));
        for (String parameter : uri.getQueryParameterNames()) {
            if (!param.equals(parameter)) {
                builder.appendQueryParameter(parameter, uri.getQueryParameter(parameter));
            }
        }
        // The fragment is added back by hand because the rebuilt builder carries no fragment.
        return builder.toString() + (TextUtils.isEmpty(fragment) ? "" : "#" + fragment);
    }

    /**
     * param is used as a regular expression and value as a replacement string, and every match is
     * rewritten, e.g. "a=1&b=2" with b and 5 gives "a=1&b=5".
     */
    public static String replaceQueryParamValue(String url, String param, String value) {
        return url.replaceAll("(" + param + "=[^&]*)", param + "=" + value);
    }

    /**
     * Returns null for empty input, unlike stripQueryString and stripQueryKeepFragment, which
     * return "".
     */
    public static String stripQueryAndFragment(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = toUri(url);
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(getUriComponent(uri, SCHEME))
                .authority(getUriComponent(uri, AUTHORITY))
                .path(getUriComponent(uri, PATH));
        return builder.toString();
    }

    public static String stripQueryString(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Cuts at the first '?', so a fragment after the query is dropped too, while a '#' before
        // it stays.
        int pos = url.indexOf("?");
        if (pos == -1) {
            return url;
        }
        return url.substring(0, pos);
    }

    public static String stripQueryKeepFragment(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri uri = toUri(url);
        String fragment = getUriComponent(uri, FRAGMENT);
        return stripQueryAndFragment(url) + (TextUtils.isEmpty(fragment) ? "" : "#" + fragment);
    }



    /**
     * Looks the parameter up in the decoded "url" query parameter first, then in the url itself.
     */
    public static String getNestedQueryParam(String url, String parameter) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(parameter)) {
            Uri uri = toUri(url);
            // getQueryParameter decodes the value, so an encoded inner URL becomes parseable here;
            // a missing "url" parameter leaves an empty Uri with no query, so the lookup falls
            // through to the outer URL.
            final String target = uri.getQueryParameter("url") == null ? "" : uri.getQueryParameter("url");
            uri = toUri(target);
            final String value = uri.getQueryParameter(parameter);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
            return toUri(url).getQueryParameter(parameter);
        } else {
            return null;
        }
    }

    public static String extractTargetUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("https") && !url.startsWith("http")) {
                return getNestedQueryParam(url, "url");
            } else {
                return url;
            }
        } else {
            return "";
        }
    }

    public static String appendQueryParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url)) {
            return url;
        } else {
            // buildUpon keeps the existing query and fragment and adds this pair after them.
            return toUri(url).buildUpon().appendQueryParameter(key, value).toString();
        }
    }

    public static boolean isEhWebViewFlagSet(String url) {
        // The flag counts only when the value is exactly "1", read from the inner "url" target
        // first and then the outer URL.
        return "1".equals(getNestedQueryParam(url, "ehwebview"));
    }


    public static String urlDecode(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // The single-argument decode uses the platform default charset and turns '+' into a space.
        return URLDecoder.decode(url);
    }

    /**
     * Returns {exact matches, wildcard matches} of the url's query rules against the target's query;
     * both -1 when a rule does not match.
     */
    public static int[] countMatchedParams(String url, String targetUrl) {
        // Starts as {0,0}, the score for an empty input or a rule with no query. Once the rule has
        // a query, each slot is -1 until a pair of its kind matches. Any pair that fails to match
        // resets both to -1.
        int[] count = new int[2];
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(targetUrl)) {
            return count;
        }

        String xqQueryString = getQueryString(url);
        String queryString = getQueryString(targetUrl);
        if (TextUtils.isEmpty(xqQueryString)) {
            return count;
        }
        Arrays.fill(count, -1);
        // eg.  "a=1&b=*&c=3"
        if (TextUtils.isEmpty(queryString)) {
            return count;
        }
        String[] xqParams = xqQueryString.split("&");
        String[] params = queryString.split("&");
        boolean flag = true;

        for (String s : xqParams) {
            if (!flag) {
                break;
            }
            // Example: rule "a=1&b=*" against "a=1&b=2&c=3" gives {1,1}, because the first hit of
            // a kind lifts its slot from -1 to 1. The rule "a=1" alone gives {1,-1}.
            if (matchParamRule(params, s) == 1) {
                if (count[0] == -1) {
                    count[0]++;
                }
                count[0]++;
            } else if (matchParamRule(params, s) == 0) {
                if (count[1] == -1) {
                    count[1]++;
                }
                count[1]++;
            } else {
                flag = false;
                Arrays.fill(count, -1);
            }
        }
        return count;
    }

    // 1: exact match, 0: wildcard match, -1: no match
    private static int matchParamRule(String[] params, String param) {
        // Pairs are tried in the target's order, and the first pair that matches exactly or by
        // wildcard decides the result.
        for (String pair : params) {
            if (pair.equals(param)) {
                return 1;
            } else if (param.contains("*")) {
                // Matches a rule such as "b=*" against any pair with key "b". A pair with no '='
                // reduces the prefix to "", so the rule "*" matches it.
                if (param.equals(pair.substring(0, pair.indexOf("=") + 1) + "*")) {
                    return 0;
                }
                // For a rule such as "b=ab*", the key and the star-less value are only checked as
                // substrings anywhere in the pair, so "b=abc" matches.
                String[] paramKV = param.split("=");
                if (paramKV != null && paramKV.length == 2 && pair.contains(paramKV[0]) &&
                        pair.contains(paramKV[1].replace("*", ""))) {
                    return 0;
                }
            }
        }
        return -1;
    }


    // 0: no match, 1: exact path match, 2: wildcard path match
    public static int compareUrlMatch(String url, String condition) {

        // url is the rule and condition the target. Both are reduced to scheme, authority and path
        // before comparing.
        String urlPath = stripQueryAndFragment(url);
        String conditionPath = stripQueryAndFragment(condition);
        if (TextUtils.isEmpty(urlPath) || TextUtils.isEmpty(conditionPath)) {
            return 0;
        }
        String urlFragmentPath = getFragmentPath(url);
        String conditionFragmentPath = getFragmentPath(condition);
        // A rule with a fragment path (the part of the fragment before '?') requires the target's
        // fragment path to be equal. A rule without one ignores the target's fragment.
        if (urlFragmentPath != null && !urlFragmentPath.equals(conditionFragmentPath)) {
            return 0;
        }
        if (urlPath.contains("*")) {
            if (matchWildcardPath(urlPath, conditionPath)) {
                return 2;
            } else {
                return 0;
            }
        } else {
            if (urlPath.equals(conditionPath)) {
                return 1;
            }
            else {
                return 0;
            }
        }
    }

    /**
     * Unlike compareUrlMatch this ignores fragments. It needs the rule path to match the target
     * path, and when the rule has a query, every rule pair must match some target pair.
     */
    public static boolean urlMatches(String url, String condition) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(condition)) {
            return false;
        }
        String urlPath = stripQueryAndFragment(url);
        String conditionPath = stripQueryAndFragment(condition);
        if (!matchWildcardPath(urlPath, conditionPath)) {
            return false;
        }
        String xqQueryString = getQueryString(url);
        String queryString = getQueryString(condition);
        if (TextUtils.isEmpty(xqQueryString)) {
            return true;
        } else if (TextUtils.isEmpty(queryString)) {
            return false;
        } else {
            String[] xqParams = xqQueryString.split("&");
            String[] params = queryString.split("&");
            boolean flag = true;
            for (String s : xqParams) {
                if (matchParamRule(params, s) == -1) {
                    flag = false;
                    break;
                }
            }
            return flag;
        }
    }

    public static String getFragmentPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = toUri(url);
        String fragmentPath = getUriComponent(uri, FRAGMENT);
        if (!TextUtils.isEmpty(fragmentPath)) {
            int urlPos = fragmentPath.indexOf("?");
            if (urlPos != -1) {
                return fragmentPath.substring(0, urlPos);
            } else {
                return fragmentPath;
            }
        }
        return null;
    }

    public static String normalizeUrl(String address) {
        if (TextUtils.isEmpty(address)) {
            return null;
        }
        if (address.startsWith("http") || address.startsWith("https")) {
            return address;
        } else {
            return getNestedQueryParam(address, "url");
        }
    }

    public static String getQueryString(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = toUri(url);
        // getQuery returns the decoded query, so an encoded '&' inside a value becomes a separator
        // when callers split on '&'.
        return getUriComponent(uri, QUERY);
    }

    // '*' in urlPath matches any run of characters up to the next '/'
    private static boolean matchWildcardPath(String urlPath, String conditionPath) {
        // Both strings must be non-empty and parse as hierarchical; otherwise nothing matches, not
        // even identical strings.
        if (isHierarchicalUrl(urlPath) && isHierarchicalUrl(conditionPath)) {
            char[] patternChars = urlPath.toCharArray();
            char[] targetChars = conditionPath.toCharArray();
            int patternPos = 0;
            int targetPos = 0;
            do {
                if (patternPos < patternChars.length && targetPos < targetChars.length) {
                    char w = patternChars[patternPos];
                    char ch = targetChars[targetPos];
                    if (w == ch) {
                        ++patternPos;
                        ++targetPos;
                        continue;
                    }

                    if (w == '*') {
                        if (ch == '/') {
                            ++patternPos;
                            if (patternPos == patternChars.length) {
                                ++targetPos;
                            }
                        } else {
                            ++targetPos;
                            if (targetPos == targetChars.length) {
                                ++patternPos;
                            }
                        }
                        continue;
                    }
                }
                // Reached on a mismatch or when either side is used up; only both ends reached
                // together counts as a match.
                if (targetPos == targetChars.length && patternPos == patternChars.length) {
                    return true;
                } else {
                    return false;
                }
            } while(true);
        }

        return false;
    }



    public static boolean isHierarchicalUrl(String url) {
        return !TextUtils.isEmpty(url) && toUri(url).isHierarchical();
    }

    /**
     * Entries are grouped by compareUrlMatch: path-equal rules (1) are searched before
     * wildcard-path rules (2), and non-matching entries are dropped. Returns null when no entry's
     * path matches.
     */
    public static Map<String, JsonElement> selectBestEntry(JsonArray xqEntries, final String urlKey, final String targetUrl) {
        List<JsonElement> exactMatchedEntry = new ArrayList<>();
        List<JsonElement> paramsMatchedEntry = new ArrayList<>();
        List<JsonElement> matchedEntry = new ArrayList<>();
        for (int index = 0; index < xqEntries.size(); ++index) {
            JsonElement entry = xqEntries.get(index);
            Map<String, JsonElement> xqMap = JsonUtils.toMap(entry);
            final String xqUrl = JsonUtils.getString(xqMap.get(urlKey), "");
            int status = compareUrlMatch(xqUrl, targetUrl);
            switch (status) {
                case 1:
                    paramsMatchedEntry.add(entry);
                    break;
                case 2:
                    matchedEntry.add(entry);
                    break;
                case 3:
                    exactMatchedEntry.add(entry);
                default:
                    break;
            }
        }
        if (exactMatchedEntry.size() > 0) {
            return findBestEntry(exactMatchedEntry, urlKey, targetUrl);
        } else if (paramsMatchedEntry.size() > 0) {
            return findBestEntry(paramsMatchedEntry, urlKey, targetUrl);
        } else if (matchedEntry.size() > 0) {
            return findBestEntry(matchedEntry, urlKey, targetUrl);
        } else {
            return null;
        }
    }

    /**
     * Leaves out -1 slots, so {1,-1} sums to 1 and {-1,-1} to 0.
     */
    private static int sumMatchScore(int[] score) {
        int sum = 0;
        for (int i : score) {
            if (i != -1) {
                sum += i;
            }
        }
        return sum;
    }

    private static Map<String, JsonElement> findBestEntry(List<JsonElement> urlGroup, final String urlKey, final String targetUrl) {
        // Starts at {-1,-1}, sum 0, so any entry with a positive query score can take over.
        int[] lastScore = {-1, -1};
        Map<String, JsonElement> lastXqMap = null;
        for (JsonElement entry : urlGroup) {
            Map<String, JsonElement> xqMap = JsonUtils.toMap(entry);
            JsonArray condition = JsonUtils.toJsonArray(JsonUtils.getMember(xqMap.get("condition"), "ab"));
            String xqUrl = JsonUtils.getString(xqMap.get(urlKey), "");
            int[] currentScore = countMatchedParams(xqUrl, targetUrl);
            // An entry is adopted only if EnvUtils.isInVersionRange accepts its "ab" condition. A
            // higher summed score wins, and on an equal sum more exact matches win; on a full tie
            // the earlier entry stays.
            if (currentScore[0] != 0 || currentScore[1] != 0) {
                if (sumMatchScore(lastScore) < sumMatchScore(currentScore)) {
                    if (EnvUtils.isInVersionRange(condition)) {
                        System.arraycopy(currentScore, 0, lastScore, 0, 2);
                        lastXqMap = xqMap;
                    }
                } else if (sumMatchScore(lastScore) == sumMatchScore(currentScore)) {
                    if (lastScore[0] < currentScore[0]) {
                        if (EnvUtils.isInVersionRange(condition)) {
                            System.arraycopy(currentScore, 0, lastScore, 0, 2);
                            lastXqMap = xqMap;
                        }
                    }
                }
            } else {
                if (lastXqMap == null) {
                    if (EnvUtils.isInVersionRange(condition)) {
                        lastXqMap = xqMap;
                    }
                }
            }
        }

        return lastXqMap;
    }

    public static boolean containsJsResource(String url, JsonArray origins) {
        if (url == null || origins == null) {
            return false;
        }
        // The suffixes are added to a copy, so the caller's array stays as it was.
        origins = origins.deepCopy();
        origins.add(".js");
        origins.add(".css");
        for(JsonElement path : origins) {
            String origin = JsonUtils.getString(path, ".js");
            if(url.contains(origin)) {
                return true;
            }
        }
        return false;
    }

    public static Uri toUri(String url) {
        // Null becomes an empty Uri, so callers never receive null.
        if (url == null) return Uri.parse("");
        return Uri.parse(url);
    }

    /**
     * Returns "" for a null uri, an unknown component name or a thrown error, but passes through
     * the null that Uri's getters return when the component is absent.
     */
    public static String getUriComponent(Uri uri, String component) {
        if (uri == null) {
            return "";
        }
        try {
            switch (component) {
                case SCHEME:
                    return uri.getScheme();
                case AUTHORITY:
                    return uri.getAuthority();
                case PATH:
                    return uri.getPath();
                case QUERY:
                    return uri.getQuery();
                case FRAGMENT:
                    return uri.getFragment();
            }
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
        return "";
    }
}
