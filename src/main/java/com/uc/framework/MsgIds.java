package com.uc.framework;

/**
 * Holds integer message IDs that are assigned in declaration order while the class is being
 * initialized. None of these fields is a compile-time constant, so none can be used as a switch
 * case label, and other classes read the values at run time instead of inlining them.
 */
public final class MsgIds {
    /**
     * Counter behind generateID(). It must stay declared above every field that calls
     * generateID(), because static initializers run in textual order. If it moved below them, its
     * "= 0" initializer would run last and reset the counter after all IDs had already been handed
     * out.
     */
    private static int id_base = 0;

    /**
     * The first ID is 0, since generateID() returns the counter and then increments it. In general
     * reservedIdN equals N - 1.
     */
    public static final int reservedId1 = generateID();
    /**
     * Each line takes the next value: reservedId2 is 1, reservedId3 is 2, and so on. Inserting,
     * removing or reordering a declaration shifts the value of every field below it.
     */
    public static final int reservedId2 = generateID();
    public static final int reservedId3 = generateID();
    public static final int reservedId4 = generateID();
    public static final int reservedId5 = generateID();
    public static final int reservedId6 = generateID();
    public static final int reservedId7 = generateID();
    public static final int reservedId8 = generateID();
    public static final int reservedId9 = generateID();
    /**
     * reservedId10 is 9.
     */
    public static final int reservedId10 = generateID();
    public static final int reservedId11 = generateID();
    public static final int reservedId12 = generateID();
    public static final int reservedId13 = generateID();
    public static final int reservedId14 = generateID();
    public static final int reservedId15 = generateID();
    public static final int reservedId16 = generateID();
    public static final int reservedId17 = generateID();
    public static final int reservedId18 = generateID();
    public static final int reservedId19 = generateID();
    public static final int reservedId20 = generateID();
    public static final int reservedId21 = generateID();
    public static final int reservedId22 = generateID();
    public static final int reservedId23 = generateID();
    public static final int reservedId24 = generateID();
    public static final int reservedId25 = generateID();
    public static final int reservedId26 = generateID();
    public static final int reservedId27 = generateID();
    public static final int reservedId28 = generateID();
    public static final int reservedId29 = generateID();
    public static final int reservedId30 = generateID();
    public static final int reservedId31 = generateID();
    public static final int reservedId32 = generateID();
    public static final int reservedId33 = generateID();
    public static final int reservedId34 = generateID();
    public static final int reservedId35 = generateID();
    public static final int reservedId36 = generateID();
    public static final int reservedId37 = generateID();
    public static final int reservedId38 = generateID();
    public static final int reservedId39 = generateID();
    public static final int reservedId40 = generateID();
    public static final int reservedId41 = generateID();
    public static final int reservedId42 = generateID();
    public static final int reservedId43 = generateID();
    public static final int reservedId44 = generateID();
    public static final int reservedId45 = generateID();
    public static final int reservedId46 = generateID();
    public static final int reservedId47 = generateID();
    public static final int reservedId48 = generateID();
    public static final int reservedId49 = generateID();
    /**
     * reservedId50 is 49. Any value stored or sent outside the process stays correct only while
     * this declaration order is kept.
     */
    public static final int reservedId50 = generateID();
    public static final int reservedId51 = generateID();
    public static final int reservedId52 = generateID();
    public static final int reservedId53 = generateID();
    public static final int reservedId54 = generateID();
    public static final int reservedId55 = generateID();
    public static final int reservedId56 = generateID();
    public static final int reservedId57 = generateID();
    public static final int reservedId58 = generateID();
    public static final int reservedId59 = generateID();
    public static final int reservedId60 = generateID();
    public static final int reservedId61 = generateID();
    public static final int reservedId62 = generateID();
    public static final int reservedId63 = generateID();
    public static final int reservedId64 = generateID();
    public static final int reservedId65 = generateID();
    public static final int reservedId66 = generateID();
    public static final int reservedId67 = generateID();
    public static final int reservedId68 = generateID();
    public static final int reservedId69 = generateID();
    public static final int reservedId70 = generateID();
    public static final int reservedId71 = generateID();
    public static final int reservedId72 = generateID();
    public static final int reservedId73 = generateID();
    public static final int reservedId74 = generateID();
    public static final int reservedId75 = generateID();
    public static final int reservedId76 = generateID();
    public static final int reservedId77 = generateID();
    public static final int reservedId78 = generateID();
    public static final int reservedId79 = generateID();
    public static final int reservedId80 = generateID();
    public static final int reservedId81 = generateID();
    public static final int reservedId82 = generateID();
    public static final int reservedId83 = generateID();
    public static final int reservedId84 = generateID();
    public static final int reservedId85 = generateID();
    public static final int reservedId86 = generateID();
    public static final int reservedId87 = generateID();
    public static final int reservedId88 = generateID();
    public static final int reservedId89 = generateID();
    public static final int reservedId90 = generateID();
    public static final int reservedId91 = generateID();
    public static final int reservedId92 = generateID();
    public static final int reservedId93 = generateID();
    public static final int reservedId94 = generateID();
    public static final int reservedId95 = generateID();
    public static final int reservedId96 = generateID();
    public static final int reservedId97 = generateID();
    public static final int reservedId98 = generateID();
    public static final int reservedId99 = generateID();
    /**
     * reservedId100 is 99.
     */
    public static final int reservedId100 = generateID();
    public static final int reservedId101 = generateID();
    public static final int reservedId102 = generateID();
    public static final int reservedId103 = generateID();
    public static final int reservedId104 = generateID();
    public static final int reservedId105 = generateID();
    public static final int reservedId106 = generateID();
    public static final int reservedId107 = generateID();
    public static final int reservedId108 = generateID();
    public static final int reservedId109 = generateID();
    public static final int reservedId110 = generateID();
    public static final int reservedId111 = generateID();
    public static final int reservedId112 = generateID();
    public static final int reservedId113 = generateID();
    public static final int reservedId114 = generateID();
    public static final int reservedId115 = generateID();
    public static final int reservedId116 = generateID();
    public static final int reservedId117 = generateID();
    public static final int reservedId118 = generateID();
    public static final int reservedId119 = generateID();
    public static final int reservedId120 = generateID();
    public static final int reservedId121 = generateID();
    public static final int reservedId122 = generateID();
    public static final int reservedId123 = generateID();
    public static final int reservedId124 = generateID();
    public static final int reservedId125 = generateID();
    public static final int reservedId126 = generateID();
    public static final int reservedId127 = generateID();
    public static final int reservedId128 = generateID();
    public static final int reservedId129 = generateID();
    public static final int reservedId130 = generateID();
    public static final int reservedId131 = generateID();
    public static final int reservedId132 = generateID();
    public static final int reservedId133 = generateID();
    public static final int reservedId134 = generateID();
    public static final int reservedId135 = generateID();
    public static final int reservedId136 = generateID();
    public static final int reservedId137 = generateID();
    public static final int reservedId138 = generateID();
    public static final int reservedId139 = generateID();
    public static final int reservedId140 = generateID();
    public static final int reservedId141 = generateID();
    public static final int reservedId142 = generateID();
    public static final int reservedId143 = generateID();
    public static final int reservedId144 = generateID();
    public static final int reservedId145 = generateID();
    public static final int reservedId146 = generateID();
    public static final int reservedId147 = generateID();
    public static final int reservedId148 = generateID();
    public static final int reservedId149 = generateID();
    public static final int reservedId150 = generateID();
    public static final int reservedId151 = generateID();
    public static final int reservedId152 = generateID();
    public static final int reservedId153 = generateID();
    public static final int reservedId154 = generateID();
    public static final int reservedId155 = generateID();
    public static final int reservedId156 = generateID();
    public static final int reservedId157 = generateID();
    public static final int reservedId158 = generateID();
    public static final int reservedId159 = generateID();
    public static final int reservedId160 = generateID();
    public static final int reservedId161 = generateID();
    public static final int reservedId162 = generateID();
    public static final int reservedId163 = generateID();
    public static final int reservedId164 = generateID();
    public static final int reservedId165 = generateID();
    public static final int reservedId166 = generateID();
    public static final int reservedId167 = generateID();
    public static final int reservedId168 = generateID();
    public static final int reservedId169 = generateID();
    public static final int reservedId170 = generateID();
    public static final int reservedId171 = generateID();
    public static final int reservedId172 = generateID();
    public static final int reservedId173 = generateID();
    public static final int reservedId174 = generateID();
    public static final int reservedId175 = generateID();
    public static final int reservedId176 = generateID();
    public static final int reservedId177 = generateID();
    public static final int reservedId178 = generateID();
    public static final int reservedId179 = generateID();
    public static final int reservedId180 = generateID();
    public static final int reservedId181 = generateID();
    public static final int reservedId182 = generateID();
    public static final int reservedId183 = generateID();
    public static final int reservedId184 = generateID();
    public static final int reservedId185 = generateID();
    public static final int reservedId186 = generateID();
    public static final int reservedId187 = generateID();
    public static final int reservedId188 = generateID();
    public static final int reservedId189 = generateID();
    public static final int reservedId190 = generateID();
    public static final int reservedId191 = generateID();
    public static final int reservedId192 = generateID();
    public static final int reservedId193 = generateID();
    public static final int reservedId194 = generateID();
    public static final int reservedId195 = generateID();
    public static final int reservedId196 = generateID();
    public static final int reservedId197 = generateID();
    public static final int reservedId198 = generateID();
    public static final int reservedId199 = generateID();
    /**
     * reservedId200 is 199.
     */
    public static final int reservedId200 = generateID();
    public static final int reservedId201 = generateID();
    public static final int reservedId202 = generateID();
    public static final int reservedId203 = generateID();
    public static final int reservedId204 = generateID();
    public static final int reservedId205 = generateID();
    public static final int reservedId206 = generateID();
    public static final int reservedId207 = generateID();
    public static final int reservedId208 = generateID();
    public static final int reservedId209 = generateID();
    public static final int reservedId210 = generateID();
    public static final int reservedId211 = generateID();
    public static final int reservedId212 = generateID();
    public static final int reservedId213 = generateID();
    public static final int reservedId214 = generateID();
    public static final int reservedId215 = generateID();
    public static final int reservedId216 = generateID();
    public static final int reservedId217 = generateID();
    public static final int reservedId218 = generateID();
    public static final int reservedId219 = generateID();
    public static final int reservedId220 = generateID();
    public static final int reservedId221 = generateID();
    public static final int reservedId222 = generateID();
    public static final int reservedId223 = generateID();
    public static final int reservedId224 = generateID();
    public static final int reservedId225 = generateID();
    public static final int reservedId226 = generateID();
    public static final int reservedId227 = generateID();
    public static final int reservedId228 = generateID();
    public static final int reservedId229 = generateID();
    public static final int reservedId230 = generateID();
    public static final int reservedId231 = generateID();
    public static final int reservedId232 = generateID();
    public static final int reservedId233 = generateID();
    public static final int reservedId234 = generateID();
    public static final int reservedId235 = generateID();
    public static final int reservedId236 = generateID();
    public static final int reservedId237 = generateID();
    public static final int reservedId238 = generateID();
    public static final int reservedId239 = generateID();
    public static final int reservedId240 = generateID();
    public static final int reservedId241 = generateID();
    public static final int reservedId242 = generateID();
    public static final int reservedId243 = generateID();
    public static final int reservedId244 = generateID();
    public static final int reservedId245 = generateID();
    public static final int reservedId246 = generateID();
    public static final int reservedId247 = generateID();
    public static final int reservedId248 = generateID();
    public static final int reservedId249 = generateID();
    public static final int reservedId250 = generateID();
    public static final int reservedId251 = generateID();
    public static final int reservedId252 = generateID();
    public static final int reservedId253 = generateID();
    public static final int reservedId254 = generateID();
    public static final int reservedId255 = generateID();
    public static final int reservedId256 = generateID();
    public static final int reservedId257 = generateID();
    public static final int reservedId258 = generateID();
    public static final int reservedId259 = generateID();
    public static final int reservedId260 = generateID();
    public static final int reservedId261 = generateID();
    public static final int reservedId262 = generateID();
    public static final int reservedId263 = generateID();
    public static final int reservedId264 = generateID();
    public static final int reservedId265 = generateID();
    public static final int reservedId266 = generateID();
    public static final int reservedId267 = generateID();
    public static final int reservedId268 = generateID();
    public static final int reservedId269 = generateID();
    public static final int reservedId270 = generateID();
    public static final int reservedId271 = generateID();
    public static final int reservedId272 = generateID();
    public static final int reservedId273 = generateID();
    public static final int reservedId274 = generateID();
    public static final int reservedId275 = generateID();
    public static final int reservedId276 = generateID();
    public static final int reservedId277 = generateID();
    public static final int reservedId278 = generateID();
    public static final int reservedId279 = generateID();
    public static final int reservedId280 = generateID();
    public static final int reservedId281 = generateID();
    public static final int reservedId282 = generateID();
    public static final int reservedId283 = generateID();
    public static final int reservedId284 = generateID();
    public static final int reservedId285 = generateID();
    public static final int reservedId286 = generateID();
    public static final int reservedId287 = generateID();
    public static final int reservedId288 = generateID();
    public static final int reservedId289 = generateID();
    public static final int reservedId290 = generateID();
    public static final int reservedId291 = generateID();
    public static final int reservedId292 = generateID();
    public static final int reservedId293 = generateID();
    public static final int reservedId294 = generateID();
    public static final int reservedId295 = generateID();
    public static final int reservedId296 = generateID();
    public static final int reservedId297 = generateID();
    public static final int reservedId298 = generateID();
    public static final int reservedId299 = generateID();
    /**
     * reservedId300 is 299.
     */
    public static final int reservedId300 = generateID();
    public static final int reservedId301 = generateID();
    public static final int reservedId302 = generateID();
    public static final int reservedId303 = generateID();
    public static final int reservedId304 = generateID();
    public static final int reservedId305 = generateID();
    public static final int reservedId306 = generateID();
    public static final int reservedId307 = generateID();
    public static final int reservedId308 = generateID();
    public static final int reservedId309 = generateID();
    public static final int reservedId310 = generateID();
    public static final int reservedId311 = generateID();
    public static final int reservedId312 = generateID();
    public static final int reservedId313 = generateID();
    public static final int reservedId314 = generateID();
    public static final int reservedId315 = generateID();
    public static final int reservedId316 = generateID();
    public static final int reservedId317 = generateID();
    public static final int reservedId318 = generateID();
    public static final int reservedId319 = generateID();
    public static final int reservedId320 = generateID();
    public static final int reservedId321 = generateID();
    public static final int reservedId322 = generateID();
    public static final int reservedId323 = generateID();
    public static final int reservedId324 = generateID();
    public static final int reservedId325 = generateID();
    public static final int reservedId326 = generateID();
    public static final int reservedId327 = generateID();
    public static final int reservedId328 = generateID();
    public static final int reservedId329 = generateID();
    public static final int reservedId330 = generateID();
    public static final int reservedId331 = generateID();
    public static final int reservedId332 = generateID();
    public static final int reservedId333 = generateID();
    public static final int reservedId334 = generateID();
    public static final int reservedId335 = generateID();
    public static final int reservedId336 = generateID();
    public static final int reservedId337 = generateID();
    public static final int reservedId338 = generateID();
    public static final int reservedId339 = generateID();
    public static final int reservedId340 = generateID();
    public static final int reservedId341 = generateID();
    public static final int reservedId342 = generateID();
    public static final int reservedId343 = generateID();
    public static final int reservedId344 = generateID();
    public static final int reservedId345 = generateID();
    public static final int reservedId346 = generateID();
    public static final int reservedId347 = generateID();
    public static final int reservedId348 = generateID();
    public static final int reservedId349 = generateID();
    public static final int reservedId350 = generateID();
    public static final int reservedId351 = generateID();
    public static final int reservedId352 = generateID();
    public static final int reservedId353 = generateID();
    public static final int reservedId354 = generateID();
    public static final int reservedId355 = generateID();
    public static final int reservedId356 = generateID();
    public static final int reservedId357 = generateID();
    public static final int reservedId358 = generateID();
    public static final int reservedId359 = generateID();
    public static final int reservedId360 = generateID();
    public static final int reservedId361 = generateID();
    public static final int reservedId362 = generateID();
    public static final int reservedId363 = generateID();
    public static final int reservedId364 = generateID();
    public static final int reservedId365 = generateID();
    public static final int reservedId366 = generateID();
    public static final int reservedId367 = generateID();
    public static final int reservedId368 = generateID();
    public static final int reservedId369 = generateID();
    public static final int reservedId370 = generateID();
    public static final int reservedId371 = generateID();
    public static final int reservedId372 = generateID();
    public static final int reservedId373 = generateID();
    public static final int reservedId374 = generateID();
    public static final int reservedId375 = generateID();
    public static final int reservedId376 = generateID();
    public static final int reservedId377 = generateID();
    public static final int reservedId378 = generateID();
    public static final int reservedId379 = generateID();
    public static final int reservedId380 = generateID();
    public static final int reservedId381 = generateID();
    public static final int reservedId382 = generateID();
    public static final int reservedId383 = generateID();
    public static final int reservedId384 = generateID();
    public static final int reservedId385 = generateID();
    public static final int reservedId386 = generateID();
    public static final int reservedId387 = generateID();
    public static final int reservedId388 = generateID();
    public static final int reservedId389 = generateID();
    public static final int reservedId390 = generateID();
    public static final int reservedId391 = generateID();
    public static final int reservedId392 = generateID();
    public static final int reservedId393 = generateID();
    public static final int reservedId394 = generateID();
    public static final int reservedId395 = generateID();
    public static final int reservedId396 = generateID();
    public static final int reservedId397 = generateID();
    public static final int reservedId398 = generateID();
    public static final int reservedId399 = generateID();
    /**
     * reservedId400 is 399.
     */
    public static final int reservedId400 = generateID();
    public static final int reservedId401 = generateID();
    public static final int reservedId402 = generateID();
    public static final int reservedId403 = generateID();
    public static final int reservedId404 = generateID();
    public static final int reservedId405 = generateID();
    public static final int reservedId406 = generateID();
    public static final int reservedId407 = generateID();
    public static final int reservedId408 = generateID();
    public static final int reservedId409 = generateID();
    public static final int reservedId410 = generateID();
    public static final int reservedId411 = generateID();
    public static final int reservedId412 = generateID();
    public static final int reservedId413 = generateID();
    public static final int reservedId414 = generateID();
    public static final int reservedId415 = generateID();
    public static final int reservedId416 = generateID();
    public static final int reservedId417 = generateID();
    public static final int reservedId418 = generateID();
    public static final int reservedId419 = generateID();
    public static final int reservedId420 = generateID();
    public static final int reservedId421 = generateID();
    public static final int reservedId422 = generateID();
    public static final int reservedId423 = generateID();
    public static final int reservedId424 = generateID();
    public static final int reservedId425 = generateID();
    public static final int reservedId426 = generateID();
    public static final int reservedId427 = generateID();
    public static final int reservedId428 = generateID();
    public static final int reservedId429 = generateID();
    public static final int reservedId430 = generateID();
    public static final int reservedId431 = generateID();
    public static final int reservedId432 = generateID();
    public static final int reservedId433 = generateID();
    public static final int reservedId434 = generateID();
    public static final int reservedId435 = generateID();
    public static final int reservedId436 = generateID();
    public static final int reservedId437 = generateID();
    public static final int reservedId438 = generateID();
    public static final int reservedId439 = generateID();
    public static final int reservedId440 = generateID();
    public static final int reservedId441 = generateID();
    public static final int reservedId442 = generateID();
    public static final int reservedId443 = generateID();
    public static final int reservedId444 = generateID();
    public static final int reservedId445 = generateID();
    public static final int reservedId446 = generateID();
    public static final int reservedId447 = generateID();
    public static final int reservedId448 = generateID();
    public static final int reservedId449 = generateID();
    public static final int reservedId450 = generateID();
    public static final int reservedId451 = generateID();
    public static final int reservedId452 = generateID();
    public static final int reservedId453 = generateID();
    public static final int reservedId454 = generateID();
    public static final int reservedId455 = generateID();
    public static final int reservedId456 = generateID();
    public static final int reservedId457 = generateID();
    public static final int reservedId458 = generateID();
    public static final int reservedId459 = generateID();
    public static final int reservedId460 = generateID();
    public static final int reservedId461 = generateID();
    public static final int reservedId462 = generateID();
    public static final int reservedId463 = generateID();
    public static final int reservedId464 = generateID();
    public static final int reservedId465 = generateID();
    public static final int reservedId466 = generateID();
    public static final int reservedId467 = generateID();
    public static final int reservedId468 = generateID();
    public static final int reservedId469 = generateID();
    public static final int reservedId470 = generateID();
    public static final int reservedId471 = generateID();
    public static final int reservedId472 = generateID();
    public static final int reservedId473 = generateID();
    public static final int reservedId474 = generateID();
    public static final int reservedId475 = generateID();
    public static final int reservedId476 = generateID();
    public static final int reservedId477 = generateID();
    public static final int reservedId478 = generateID();
    public static final int reservedId479 = generateID();
    public static final int reservedId480 = generateID();
    /**
     * reservedId481 is the last one and gets 480, so this class covers the range 0 to 480 with no
     * gaps or duplicates. After this line id_base holds 481.
     */
    public static final int reservedId481 = generateID();

    /**
     * Only the static field initializers above call this, and it is private. It therefore runs
     * only during class initialization, which the JVM performs once on a single thread. Each call
     * returns the current counter and then increments it, so the first call gives 0.
     */
    private static int generateID() {
        return id_base++;
    }
}
