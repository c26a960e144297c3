// Stand-in for com.uc.apollo.widget: skeleton
package com.uc.apollo.widget;

public interface MediaController {
}
