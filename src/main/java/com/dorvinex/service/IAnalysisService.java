package com.dorvinex.service;

/**
 * The analysis service as the board holds it.
 */
public interface IAnalysisService extends com.dorvinex.engine.IAnalysisService {
}
