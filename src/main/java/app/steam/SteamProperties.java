/*
 * Computes saturation-line quantities for water and steam from coefficient tables and from root
 * finding. boundaryPressure and saturationTemperature solve the same quadratic in opposite
 * directions with auxCoeffs, while regionEnthalpy and mixedProperty sum the two term tables
 * through Interpolator.accumulate. Above SteamWaterCriticalPressure the boundary enthalpy methods
 * invert regionEnthalpy by Ridders' method, and the density methods invert
 * criticalRegion.pressureAt by Brent's method. At or below it they call liquidRegion or
 * vaporRegion at the saturation temperature. The blended methods interpolate between liquid-side
 * and vapor-side values with a fraction clamped to [0, 1].
 */
package app.steam;

import app.calc.Interpolator;

/**
 * Reads the shared evaluators liquidRegion, vaporRegion and criticalRegion and the boundary
 * constants from SteamBase. Every method works only on locals and the coefficient arrays, so no
 * state is carried from one call to the next.
 */
public final class SteamProperties extends SteamBase {
    /**
     * Coefficients of the saturation pressure and saturation temperature equations.
     */
    public final double[] auxCoeffs = {
            1.1670521452767e3,
            -7.2421316703206e5,
            -1.7073846940092e1,
            1.2020824702470e4,
            -3.2325550322333e6,
            1.4915108613530e1,
            -4.8232657361591e3,
            4.0511340542057e5,
            -2.3855557567849e-1,
            6.501753484479800e2
    };

    /**
     * Exponents and coefficients of the boundary pressure equation used by regionEnthalpy
     */
    public final double[][] boundaryTerms = {
            {0, 0, 6.00073641753024e-1},
            {1, 1, -9.36203654849857},
            {1, 3, 2.46590798594147e1},
            {1, 4, -1.07014222858224e2},
            {1, 36, -9.15821315805768e13},
            {5, 3, -8.62332011700662e3},
            {7, 0, -2.35837344740032e1},
            {8, 24, 2.52304969384128e17},
            {14, 16, -3.89718771997719e18},
            {20, 16, -3.33775713645296e22},
            {22, 3, 3.56499469636328e10},
            {24, 18, -1.48547544720641e26},
            {28, 8, 3.30611514838798e18},
            {36, 24, 8.13641294467829e37}
    };

    /**
     * Exponents and coefficients evaluated by mixedProperty
     */
    public final double[][] residualTerms = {
            {0, 0, 1.79882673606601e-1},
            {0, 3, -2.67507455199603e-1},
            {0, 12, 1.16276722612600},
            {1, 0, 1.47545428713616e-1},
            {1, 1, -5.12871635973248e-1},
            {1, 2, 4.21333567697984e-1},
            {1, 5, 5.63749522189870e-1},
            {2, 0, 4.29274443819153e-1},
            {2, 5, -3.35704552142140},
            {2, 8, 1.08890916499278e1},
            {3, 0, -2.48483390456012e-1},
            {3, 2, 3.04153221906390e-1},
            {3, 3, -4.94819763939905e-1},
            {3, 4, 1.07551674933261},
            {4, 0, 7.33888415457688e-2},
            {4, 1, 1.40170545411085e-2},
            {5, 1, -1.06110975998808e-1},
            {5, 2, 1.68324361811875e-2},
            {5, 4, 1.25028363714877},
            {5, 16, 1.01316840309509e3},
            {6, 6, -1.51791558000712},
            {6, 8, 5.24277865990866e1},
            {6, 22, 2.30495545563912e4},
            {8, 1, 2.49459806365456e-2},
            {10, 20, 2.10796467412137e6},
            {10, 36, 3.66836848613065e8},
            {12, 24, -1.44814105365163e8},
            {14, 1, -1.79276373003590e-3},
            {14, 28, 4.89955602100459e9},
            {16, 12, 4.71262212070518e2},
            {16, 32, -8.29294390198652e10},
            {18, 14, -1.71545662263191e3},
            {18, 22, 3.55777682973575e6},
            {18, 36, 5.86062760258436e11},
            {20, 24, -1.29887635078195e7},
            {28, 36, 3.17247449371057e10}
    };

    /**
     * This method calculates the saturation pressure for a given temperature
     *
     * @param v Temperature (K)
     * @return double pressure
     */
    @SuppressWarnings({"OverlyComplexArithmeticExpression", "OverlyLongMethod", "ClassInitializerMayBeStatic"})
    public final double boundaryPressure(double v) {
        // Dividing here and multiplying by 1.0 on return leave temperature and pressure unscaled.
        double n = v / 1.0;
        // Shifts the temperature by auxCoeffs[8] / (n - auxCoeffs[9]); an input equal to
        // auxCoeffs[9] divides by zero and yields an infinite theta.
        double theta = n + auxCoeffs[8] / (n - auxCoeffs[9]);
        // a, b and c are the quadratic coefficients in theta whose root gives the fourth root of
        // the pressure.
        double a = theta * theta + auxCoeffs[0] * theta + auxCoeffs[1];
        double b = auxCoeffs[2] * (theta * theta) + auxCoeffs[3] * theta + auxCoeffs[4];
        double c = auxCoeffs[5] * (theta * theta) + auxCoeffs[6] * theta + auxCoeffs[7];
        // 2c / (-b + sqrt(b^2 - 4ac)) is a root of a*x^2 + b*x + c = 0, raised to the fourth power
        // to give pressure; a negative discriminant gives NaN.
        return StrictMath.pow((2 * c / (-b + Math.sqrt(b * b - 4 * a * c))), 4) * 1.0;
    }

    /**
     * This method calculates the saturation temperature for a given saturation pressure
     *
     * @param p Saturation Pressure
     * @return Temperature (K)
     */
    @SuppressWarnings("OverlyComplexArithmeticExpression")
    public final double saturationTemperature(double p) {
        // The fourth root undoes the fourth power in boundaryPressure; a negative pressure gives
        // NaN.
        double n = StrictMath.pow(p / 1.0, 1 / 4.0);
        // The same six coefficients appear in transposed positions relative to boundaryPressure,
        // giving a quadratic in the pressure root instead of in theta.
        double a = n * n + auxCoeffs[2] * n + auxCoeffs[5];
        double b = auxCoeffs[0] * (n * n) + auxCoeffs[3] * n + auxCoeffs[6];
        double c = auxCoeffs[1] * (n * n) + auxCoeffs[4] * n + auxCoeffs[7];
        // The minus-sign form of the quadratic root selects the branch that inverts
        // boundaryPressure.
        double beta = 2 * c / (-b - Math.sqrt(b * b - 4 * a * c));
        // beta = n + c8 / (n - c9) rearranges to n^2 - (c9 + beta) n + (c8 + c9 beta) = 0, and the
        // smaller root is returned, undoing the shift applied in boundaryPressure.
        return (auxCoeffs[9] + beta - Math.sqrt(
                (auxCoeffs[9] + beta) * (auxCoeffs[9] + beta) - 4 * (auxCoeffs[8] + auxCoeffs[9] * beta)
        )) / 2 * 1.0;
    }

    /**
     * Calculates enthalpy for saturated liquid water
     *
     * @param p Pressure (MPa)
     * @return Enthalpy (kJ/kg)
     */
    @SuppressWarnings({"MagicNumber", "OverlyLongMethod"})
    public final double lowerBoundaryEnthalpy(double p) {

        //initialize bounds
        if (p > SteamWaterCriticalPressure) {
            // Only an exact match short-circuits; a pressure that differs by any amount goes
            // through the iteration.
            if (p == 22.064) {
                return (2087.546845);
            }

            // x[0] and x[1] bracket the enthalpy, x[2] holds the midpoint and x[3] holds the
            // Ridders estimate.
            double[] x = new double[]{LiquidBoundaryEnthalpy, 2087.546845,
                    Double.NaN, Double.NaN};
            // The end residuals are not evaluated through regionEnthalpy but set from the two
            // known pressures. Since p exceeds SteamWaterCriticalPressure, y[0] starts negative,
            // matching the rule that index 0 holds the negative residual.
            double[] y = new double[]{SteamWaterCriticalPressure - p, 22.064 - p, Double.NaN, Double.NaN};
            int ii = 0;

            // Ridders' method on the boundary equation
            while (ii < 100) {
                // Ridders' step: take the midpoint, then an exponential correction. The square
                // root is real only while y[2]^2 >= y[0]*y[1], which always holds when y[0] and
                // y[1] have opposite signs, as the bracket keeps them.
                x[2] = (x[0] + x[1]) / 2;
                // Only two regionEnthalpy evaluations are made per pass: this midpoint and the
                // estimate below.
                y[2] = regionEnthalpy(x[2]) - p;
                // signum(y[0] - y[1]) points the correction toward the root. Example: y0 = -1, y1
                // = 3, y2 = 1 gives sqrt(1 + 3) = 2, so x3 = x2 - (x2 - x0) / 2, halfway back
                // toward x0.
                x[3] = x[2] +
                        (x[2] - x[0]) *
                                (Math.signum(y[0] - y[1]) * y[2]) /
                                (Math.sqrt(y[2] * y[2] - y[0] * y[1]));
                y[3] = regionEnthalpy(x[3]) - p;
                // The new bracket pairs the estimate with the midpoint, or with the old end when
                // both have the same sign, and the negative residual is always stored at index 0.
                if (y[3] < 0) {
                    x[0] = x[3];
                    x[1] = y[2] < 0 ? x[1] : x[2];
                    y[0] = y[3];
                    y[1] = y[2] < 0 ? y[1] : y[2];
                }
                else {
                    x[0] = y[2] < 0 ? x[2] : x[0];
                    x[1] = x[3];
                    y[0] = y[2] < 0 ? y[2] : y[0];
                    y[1] = y[3];
                }
                // Converged when the pressure residual at the estimate falls below 1e-9.
                if (Math.abs(y[3]) < 1e-9) {
                    break;
                }
                ii++;
            }
            // After 100 passes without converging, the last estimate is returned without any error
            // signal.
            return x[3];
        }
        else {
            // At or below SteamWaterCriticalPressure no iteration is needed: liquidRegion gives
            // the enthalpy at the saturation temperature.
            return SteamBase.liquidRegion.enthalpy(p, saturationTemperature(p));

        }
    }

    /**
     * Calculates enthalpy for saturated steam
     *
     * @param p Pressure (MPa)
     * @return Enthalpy (kJ/kg)
     */
    @SuppressWarnings({"MagicNumber", "OverlyLongMethod"})
    public final double upperBoundaryEnthalpy(double p) {
        //initialize bounds
        if (p > SteamWaterCriticalPressure) {
            if (p == 22.064) {
                return (2087.546845);
            }
            // The iteration matches lowerBoundaryEnthalpy step for step; only this starting end,
            // VaporBoundaryEnthalpy, and the subcritical delegate differ.
            double[] x = new double[]{VaporBoundaryEnthalpy, 2087.546845,
                    Double.NaN, Double.NaN};
            double[] y = new double[]{SteamWaterCriticalPressure - p, 22.064 - p, Double.NaN, Double.NaN};
            int ii = 0;

            // Ridders' method on the boundary equation
            while (ii < 100) {
                x[2] = (x[0] + x[1]) / 2;
                y[2] = regionEnthalpy(x[2]) - p;
                x[3] = x[2] +
                        (x[2] - x[0]) *
                                (Math.signum(y[0] - y[1]) * y[2]) /
                                (Math.sqrt(y[2] * y[2] - y[0] * y[1]));
                y[3] = regionEnthalpy(x[3]) - p;
                if (y[3] < 0) {
                    x[0] = x[3];
                    x[1] = y[2] < 0 ? x[1] : x[2];
                    y[0] = y[3];
                    y[1] = y[2] < 0 ? y[1] : y[2];
                }
                else {
                    x[0] = y[2] < 0 ? x[2] : x[0];
                    x[1] = x[3];
                    y[0] = y[2] < 0 ? y[2] : y[0];
                    y[1] = y[3];
                }
                // Same stopping rule: the residual stays below 1e-9, or x[3] is returned after 100
                // passes.
                if (Math.abs(y[3]) < 1e-9) {
                    break;
                }
                ii++;
            }
            return x[3];
        }
        else {
            // The subcritical branch uses vaporRegion at the saturation temperature.
            return SteamBase.vaporRegion.enthalpy(p, saturationTemperature(p));
        }
    }

    /**
     * Calculates the boundary pressure for a given enthalpy
     *
     * @param t Enthalpy (kJ/kg)
     * @return Pressure (MPa)
     */
    @SuppressWarnings("OverlyComplexArithmeticExpression")
    public final double regionEnthalpy(double t) {
        // Normalizes the enthalpy by 2600 before the series is evaluated.
        t = t / 2600;
        double result = 0;

        for (double[] term : boundaryTerms) {
            // Each row contributes term[2] * (t - 1.02)^term[0]. Example: for row {0, 0, c} the
            // power is 1, so theta is c itself.
            double theta = (StrictMath.pow((t - 1.02), term[0]) * term[2]);
            // The second base (t - 0.608) and the row's second exponent go to
            // Interpolator.accumulate together with the running sum.
            result = Interpolator.accumulate((t - 0.608), term[1], theta, result);

        }
        // Scales the dimensionless sum by 22 to give a pressure.
        return (result * 22.0);
    }

    /**
     * Calculates density for saturated liquid water
     *
     * @param p Pressure (MPa)
     * @return Density (kg/m^3)
     */
    @SuppressWarnings({"OverlyLongMethod", "MagicNumber"})
    public final double liquidDensity(double p) {
        // Computed before the branch because both paths use it: as the region temperature below
        // the critical pressure and as the pressureAt temperature above it.
        double Tg = saturationTemperature(p);
        RegionEvaluator r = SteamBase.liquidRegion;
        if (p > SteamWaterCriticalPressure) {
            if (p == 22.064) {
                return 0.003105590062111801;
            }

            // These are the Brent bracket ends: a density from liquidRegion at the fixed state,
            // and a constant value. Each residual is criticalRegion.pressureAt at volume 1/x minus
            // p.
            double[] x = new double[]{r.density(SteamWaterCriticalPressure, 623.15),
                    0.003105590062111801,
                    Double.NaN, Double.NaN, Double.NaN};
            // Residuals treat 1/x as specific volume, so the search runs over density.
            double[] y = new double[]{SteamBase.criticalRegion.pressureAt(1 / x[0], Tg) - p,
                    SteamBase.criticalRegion.pressureAt(1 / x[1], Tg) - p, Double.NaN};

            // Indices are Brent's roles: x[0] is the previous iterate, x[1] the best estimate and
            // x[2] the contrapoint. The contrapoint starts equal to x[1], so the check below
            // resets it on the first pass.
            x[2] = x[1];
            y[2] = y[1];
            double d = Double.NaN;
            double s = Double.NaN;
            int ii = 0;
            // Brent's method on the pressure equation
            while (ii < 100) {
                // When the best estimate and the contrapoint share a sign, the contrapoint reverts
                // to the previous iterate and both step lengths span the whole interval.
                if (y[1] * y[2] > 0) {
                    x[2] = x[0];
                    y[2] = y[0];
                    d = x[1] - x[0];
                    s = x[1] - x[0];
                }

                // Swaps so that x[1] always has the smaller residual; x[0] serves as the temporary
                // and ends equal to the new contrapoint.
                if (Math.abs(y[2]) < Math.abs(y[1])) {
                    x[0] = x[1];
                    x[1] = x[2];
                    x[2] = x[0];
                    y[0] = y[1];
                    y[1] = y[2];
                    y[2] = y[0];
                }
                // The 1e-323 factor adds nothing at ordinary magnitudes, so the tolerance is in
                // effect 5e-10.
                double e = Math.abs(x[1]) * 1e-323 + 5e-10;
                double m = (x[2] - x[1]) / 2;

                // Stops when half the bracket is within tolerance or the residual is exactly zero.
                if (Math.abs(m) <= e || y[1] == 0) {
                    break;
                }

                // Interpolation is tried only if the previous step was larger than the tolerance
                // and the residual shrank.
                if (Math.abs(d) >= e && Math.abs(y[0]) > Math.abs(y[1])) {
                    double r2 = y[1] / y[0];
                    double p2;
                    double q2;
                    // Equal x[0] and x[2] leave only two distinct points, so a secant step is
                    // used; otherwise it is inverse quadratic interpolation.
                    if (x[0] == x[2]) {
                        p2 = 2 * m * r2;
                        q2 = 1 - r2;
                    }
                    else {
                        double q1 = y[0] / y[2];
                        double r1 = y[1] / y[2];
                        p2 = r2 * (2 * m * q1 * (q1 - r1) - (x[1] - x[0]) * (r1 - 1));
                        q2 = (q1 - 1) * (r1 - 1) * (r2 - 1);
                    }

                    if (p2 > 0) {
                        q2 = -q2;
                    }

                    p2 = Math.abs(p2);
                    double min1 = 3 * m * q2 - Math.abs(e * q2);
                    double min2 = Math.abs(d * q2);

                    // The interpolated step is accepted only if it stays inside three quarters of
                    // the bracket and under half the step before last; otherwise the step bisects.
                    if (2 * p2 < Math.min(min1, min2)) {
                        d = s;
                        s = p2 / q2;
                    }
                    else {
                        s = m;
                        d = m;
                    }
                }
                else {
                    s = m;
                    d = m;
                }
                x[0] = x[1];
                y[0] = y[1];
                // Moves at least the tolerance toward the contrapoint so that a tiny step cannot
                // stall the search.
                x[1] += (Math.abs(s) > e) ?
                        (s) :
                        (m >= 0) ?
                                (Math.abs(e)) :
                                (-Math.abs(e));

                y[1] = SteamBase.criticalRegion.pressureAt(1 / x[1], Tg) - p;
                ii++;
            }
            // Returns the best estimate, or the current one after 100 passes.
            return x[1];
        }
        else {
            // Below the critical pressure the density comes straight from liquidRegion at the
            // saturation temperature.
            return r.density(p, Tg);
        }
    }

    /**
     * Calculates density for saturated vapor
     *
     * @param p Pressure (MPa)
     * @return Density (kg/m^3)
     */
    @SuppressWarnings({"OverlyLongMethod", "MagicNumber"})
    public final double vaporDensity(double p) {
        double Tg = saturationTemperature(p);
        IapwsRegion2 r = SteamBase.vaporRegion;
        if (p > SteamWaterCriticalPressure) {
            if (p == 22.064) {
                return 0.003105590062111801;
            }

            // Spacing used when scanning downward for a bracket.
            double step = .001;

            // Only the upper end is known here; x[0] is filled by the scan.
            double[] x = new double[]{Double.NaN,
                    r.density(SteamWaterCriticalPressure, 623.15),
                    Double.NaN, Double.NaN, Double.NaN};

            double[] y = new double[]{Double.NaN, SteamBase.criticalRegion.pressureAt(1 / x[1], Tg) - p,
                    Double.NaN, Double.NaN, Double.NaN};

            // step down from the starting density until the sign changes
            int ii;
            ii = 0;
            while (ii < 1000) {
                // At ii = 0 x[0] equals x[1] and the product is a square, so the first pass never
                // breaks. Example: ii = 5 tests x[1] - 0.005.
                x[0] = x[1] - ii * step;
                y[0] = SteamBase.criticalRegion.pressureAt(1 / x[0], Tg) - p;
                // If no sign change appears within 1000 steps, x[0] is left at x[1] - 0.999 and
                // Brent's loop starts from that point.
                if (y[0] * y[1] < 0) {
                    break;
                }
                ii++;
            }

            // From here the search repeats the Brent loop of liquidDensity unchanged, with the
            // same tolerance and the same 100-pass limit.
            x[2] = x[1];
            y[2] = y[1];

            double d = Double.NaN;
            double s = Double.NaN;
            ii = 0;
            // Brent's method on the pressure equation
            while (ii < 100) {
                if (y[1] * y[2] > 0) {
                    x[2] = x[0];
                    y[2] = y[0];
                    d = x[1] - x[0];
                    s = x[1] - x[0];
                }

                if (Math.abs(y[2]) < Math.abs(y[1])) {
                    x[0] = x[1];
                    x[1] = x[2];
                    x[2] = x[0];
                    y[0] = y[1];
                    y[1] = y[2];
                    y[2] = y[0];
                }
                double e = Math.abs(x[1]) * 1e-323 + 5e-10;
                double m = (x[2] - x[1]) / 2;

                if (Math.abs(m) <= e || y[1] == 0) {
                    break;
                }

                if (Math.abs(d) >= e && Math.abs(y[0]) > Math.abs(y[1])) {
                    double r2 = y[1] / y[0];
                    double p2;
                    double q2;
                    if (x[0] == x[2]) {
                        p2 = 2 * m * r2;
                        q2 = 1 - r2;
                    }
                    else {
                        double q1 = y[0] / y[2];
                        double r1 = y[1] / y[2];
                        p2 = r2 * (2 * m * q1 * (q1 - r1) - (x[1] - x[0]) * (r1 - 1));
                        q2 = (q1 - 1) * (r1 - 1) * (r2 - 1);
                    }

                    if (p2 > 0) {
                        q2 = -q2;
                    }

                    p2 = Math.abs(p2);
                    double min1 = 3 * m * q2 - Math.abs(e * q2);
                    double min2 = Math.abs(d * q2);

                    if (2 * p2 < Math.min(min1, min2)) {
                        d = s;
                        s = p2 / q2;
                    }
                    else {
                        s = m;
                        d = m;
                    }
                }
                else {
                    s = m;
                    d = m;
                }
                x[0] = x[1];
                y[0] = y[1];
                x[1] += (Math.abs(s) > e) ?
                        (s) :
                        (m >= 0) ?
                                (Math.abs(e)) :
                                (-Math.abs(e));
                y[1] = SteamBase.criticalRegion.pressureAt(1 / x[1], Tg) - p;
                ii++;

            }
            return x[1];
        }
        else {
            // Below the critical pressure the density comes from vaporRegion at the saturation
            // temperature.
            return r.density(p, Tg);
        }
    }

    @Override
    public final double undefinedRegionE(double p, double h) {
        return Double.NaN;
    }

    @Override
    public final double undefinedRegionF(double p, double v) {
        return Double.NaN;
    }

    @Override
    public final double pressureFromMix(double n, double f) {
        // The value from mixedProperty is passed to boundaryPressure in the temperature position.
        return boundaryPressure(mixedProperty(n, f));
    }

    @Override
    public final double blendedEnthalpy(double p, double x) {
        // Weights by densityFraction(p, x). Example: a fraction of 0.25 with boundary enthalpies
        // 1000 and 2000 gives 1250.
        double dx = densityFraction(p, x);
        return lowerBoundaryEnthalpy(p) + dx * (upperBoundaryEnthalpy(p) - lowerBoundaryEnthalpy(p));
    }

    @Override
    public final double undefinedRegionI(double p, double h) {
        return Double.NaN;
    }

    @Override
    public final double undefinedRegionJ(double p, double h) {
        return Double.NaN;
    }

    @Override
    public final double undefinedRegionK(double p, double h) {
        return Double.NaN;
    }

    @Override
    public final double undefinedRegionL(double p, double v) {
        return Double.NaN;
    }

    @Override
    public final double undefinedRegionM(double p, double v) {
        return Double.NaN;
    }

    @Override
    public final double undefinedRegionN(double p, double v) {
        return Double.NaN;
    }

    @Override
    public final double blendedDensity(double p, double x) {
        // Both saturated densities are taken at the derived pressure pr, not at p, and are
        // weighted by pressureFraction.
        double pr = pressureFromMix(p, x);
        double xp = pressureFraction(p, x);
        return liquidDensity(pr) + xp * (vaporDensity(pr) - liquidDensity(pr));
    }

    @Override
    public final double blendedVolume(double p, double x) {
        // Treats x as an enthalpy, weights the saturated densities at p, and returns
        // liquidDensity(p) when the fraction is 0.
        double hf = enthalpyFraction(p, x);
        return liquidDensity(p) + hf * (vaporDensity(p) - liquidDensity(p));
    }

    @Override
    public final double blendedEntropy(double p, double x) {
        // Interpolates the saturated densities at p using densityFraction(p, x) as the weight.
        double f = densityFraction(p, x);
        return liquidDensity(p) + f * (vaporDensity(p) - liquidDensity(p));
    }

    @Override
    public final double undefinedRegionR(double p, double h) {
        return Double.NaN;
    }

    @Override
    public final double undefinedRegionS(double p, double v) {
        return Double.NaN;
    }

    @Override
    public final double mixedProperty(double e, double xp) {
        // Normalizes both inputs into the bases of the double power series.
        double[] g = {e / 2800 - 0.119, xp / 9.2 - 1.07};
        double v = 0;

        for (double[] a : residualTerms) {
            // Each row contributes a[2] * g0^a[0]; g1 and the row's exponent a[1] go to
            // Interpolator.accumulate with the running sum.
            double term = a[2] * StrictMath.pow(g[0], a[0]);
            v = Interpolator.accumulate(g[1], a[1], term, v);

        }
        // Scales the series sum by 550.
        return v * 5.50e2;
    }

    @Override
    public final double saturationTempLiquid(double xp, double xh) {
        // The second argument is ignored; only the pressure sets the result.
        return saturationTemperature(xp);
    }

    @Override
    public final double saturationTempVapor(double xp, double xh) {
        // The second argument is ignored here too, so liquid and vapor give the same temperature.
        return saturationTemperature(xp);
    }

    @Override
    public final double pressureFraction(double n, double e) {
        // v is used as a temperature, both for boundaryPressure and for the two region enthalpies
        // below.
        double v = mixedProperty(n, e);
        double p = boundaryPressure(v);

        double l = SteamBase.liquidRegion.enthalpy(p, v);
        double vv = SteamBase.vaporRegion.enthalpy(p, v);
        // Places n between the liquid and vapor enthalpies. When they are equal the division
        // yields NaN, and the clamp passes NaN through unchanged.
        double x = (n - l) / (vv - l);
        return Math.max(0, Math.min(1, x));
    }

    @Override
    public final double enthalpyFraction(double p, double h) {
        double hs = lowerBoundaryEnthalpy(p);
        double he = upperBoundaryEnthalpy(p);
        // Example: hs = 1000, he = 2000 and h = 2500 give 1.5, which the clamp reduces to 1.
        double y = (h - hs) / (he - hs);
        return Math.max(0, Math.min(1, y));
    }

    @Override
    public final double densityFraction(double p, double d) {
        double Tg = saturationTemperature(p);
        double gl;
        IapwsRegion2 r = SteamBase.criticalRegion;
        if (p > SteamWaterCriticalPressure) {
            // Above the critical pressure, criticalRegion.gibbsEnergy is evaluated at the
            // saturated liquid volume; below it, liquidRegion entropy is used.
            gl = r.gibbsEnergy(1 / liquidDensity(p), Tg);
        }
        else {
            gl = SteamBase.liquidRegion.entropy(p, Tg);
        }

        double gv;
        // Recomputes the same saturation temperature, so Tg is unchanged.
        Tg = saturationTemperature(p);
        if (p > SteamWaterCriticalPressure) {
            gv = r.gibbsEnergy(1 / vaporDensity(p), Tg);
        }
        else {
            gv = SteamBase.vaporRegion.entropy(p, Tg);
        }

        // Fraction of d between the liquid and vapor values, clamped to [0, 1].
        double x = (d - gl) / (gv - gl);
        return Math.max(0, Math.min(1, x));
    }

}
