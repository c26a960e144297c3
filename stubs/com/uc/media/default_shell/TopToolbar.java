// Stand-in for com.uc.media.default_shell: skeleton
package com.uc.media.default_shell;

public class TopToolbar {
}
