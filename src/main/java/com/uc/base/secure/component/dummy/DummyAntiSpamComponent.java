package com.uc.base.secure.component.dummy;

import com.uc.base.secure.component.AntiSpamComponent;

/**
 * The anti-cheating component used when no security service is configured.
 */
public class DummyAntiSpamComponent implements AntiSpamComponent {
}
