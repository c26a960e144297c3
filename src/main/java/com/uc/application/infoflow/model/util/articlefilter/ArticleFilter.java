/*
 * Defines the filter contract: process restructures or marks a list of feed items in place, and
 * may consult a feature map while doing so.
 */
package com.uc.application.infoflow.model.util.articlefilter;

import java.util.HashMap;
import java.util.List;

/**
 * 对列表数据进行结构调整的过滤器基类
 */
public abstract class ArticleFilter {

	public abstract void process(List articles, HashMap features);

	public static final class Flags {

		private static int state;
		public static final int tokenKey;
		static {
			state = 0;

			state = 1;
			tokenKey = 0;
		}
	}
}
