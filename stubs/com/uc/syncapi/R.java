// Stand-in for com.uc.syncapi: skeleton
package com.uc.syncapi;

public class R {
}
