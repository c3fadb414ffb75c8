/*
 * Serves as a key for cached rankings, equal when scope and order match; both fields must be
 * non-null before hashing or comparing.
 */
package com.zalbevia.student.response.vo;

public class RankingCacheKey {
	
	public Integer scope;
	//1-得星数 2.答得数
	public Integer order;

	@Override
	public int hashCode() {
		// Multiplies the two Integer hashes, which equal their values: scope 1 with order 2 gives
		// 2, and so does scope 2 with order 1, so equals has to tell them apart.
		return scope.hashCode()*order.hashCode();
	}

	@Override
	public boolean equals(Object o) {
		return this==o
				||o instanceof RankingCacheKey
				&&this.scope.equals(((RankingCacheKey) o).scope)
				&&this.order.equals(((RankingCacheKey) o).order);
	}
}
