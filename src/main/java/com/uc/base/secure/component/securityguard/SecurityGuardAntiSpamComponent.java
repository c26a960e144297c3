package com.uc.base.secure.component.securityguard;

import com.uc.base.secure.component.AntiSpamComponent;

/**
 * The anti-cheating component of the security service.
 */
public class SecurityGuardAntiSpamComponent implements AntiSpamComponent {
}
