/*
 * Parser contract: parse() plus getters for a ParsedObject3d and an AnimationObject.
 */
package com.uc.infoflow.business.game.ar.min3d.parser;

import com.uc.infoflow.business.game.ar.min3d.animation.AnimationObject;
import com.uc.infoflow.business.game.ar.min3d.core.ParsedObject3d;

public interface IParser {
    void parse();

    ParsedObject3d getParsedObject();

    AnimationObject getParsedAnimationObject();
}
