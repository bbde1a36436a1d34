package com.welnetra.parser;

import com.welnetra.parser.mbs8.Mbs8BasePackageParser;

/**
 * 直播的解析类
 */
public class LiveParser extends Mbs8BasePackageParser {

}
