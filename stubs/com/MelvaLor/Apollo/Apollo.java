// Stand-in for com.MelvaLor.Apollo: skeleton
package com.MelvaLor.Apollo;

public class Apollo {
}
