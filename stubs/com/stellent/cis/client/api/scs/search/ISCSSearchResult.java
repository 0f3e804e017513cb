// Stand-in for the CIS library: one search result (the page flow only lists them).
package com.stellent.cis.client.api.scs.search;

public interface ISCSSearchResult {
}
