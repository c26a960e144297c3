// Stand-in for com.uc.apollo.media.impl: skeleton
package com.uc.apollo.media.impl;

public class DataSource {
}
