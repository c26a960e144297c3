// Stand-in for com.uc.apollo.default_shell: skeleton
package com.uc.apollo.default_shell;

public class CancelClickListener {
}
