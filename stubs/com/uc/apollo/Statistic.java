// Stand-in for com.uc.apollo: skeleton
package com.uc.apollo;

public interface Statistic {
}
