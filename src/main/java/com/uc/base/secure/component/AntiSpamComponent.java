package com.uc.base.secure.component;

/**
 * The component that signs anti-cheating requests, chosen with the encryption component.
 */
public interface AntiSpamComponent {
}
