/*
 * Holds one row of a loan schedule. It can be filled either field by field through the no-argument
 * constructor and the setters, or in one call through the full constructor. The simulation and the
 * PDF report read it back through the getters.
 */
package com.obsania.prestamo;

import java.time.LocalDate;

/**
 * DTO para una cuota del detalle de la simulación: one dated row of the schedule, amounts rounded
 * to 2 decimals.
 */
public class PrestamoResponseCuota {
	
	/**
	 * Installment number; the first row is 1.
	 */
	private int numero;
	/**
	 * Balance owed at the start of the period. The second row's capital equals the first row's
	 * saldo.
	 */
	private double capital;
	/**
	 * Interest plus amortization. For example, 10 + 78.85 = 88.85.
	 */
	private double cuota;
	private double interes;
	private double amortizacion;
	/**
	 * Capital minus amortization. For example, 1000 − 78.85 = 921.15.
	 */
	private double saldo;
	private double seguro;
	/**
	 * In the simulations, 21 % of interest plus insurance. For example, 0.21 × (10 + 5) = 3.15.
	 */
	private double iva;
	/**
	 * In the simulations, cuota + seguro + iva. For example, 88.85 + 5 + 3.15 = 97.
	 */
	private double cuotaTotal;
	/**
	 * cuota + seguro. For example, 88.85 + 5 = 93.85.
	 */
	private double cuotaSinIva;
	private LocalDate vencimientoCuota;
	
	/**
	 * Constructor por defecto.
	 */
	public PrestamoResponseCuota() {
	}
	
	/**
	 * The parameters follow the field order. Nine of them are doubles, so swapping two of them
	 * still compiles and silently misplaces values.
	 */
	public PrestamoResponseCuota(int numero, double capital, double cuota, double interes,
			double amortizacion, double saldo, double seguro, double iva, double cuotaTotal,
			double cuotaSinIva, LocalDate vencimientoCuota) {
		this.numero = numero;
		this.capital = capital;
		this.cuota = cuota;
		this.interes = interes;
		this.amortizacion = amortizacion;
		this.saldo = saldo;
		this.seguro = seguro;
		this.iva = iva;
		this.cuotaTotal = cuotaTotal;
		this.cuotaSinIva = cuotaSinIva;
		this.vencimientoCuota = vencimientoCuota;
	}
	
	// Getters y setters
	
	public int getNumero() {
		return numero;
	}
	
	public void setNumero(int numero) {
		this.numero = numero;
	}
	
	public double getCapital() {
		return capital;
	}
	
	public void setCapital(double capital) {
		this.capital = capital;
	}
	
	public double getCuota() {
		return cuota;
	}
	
	public void setCuota(double cuota) {
		this.cuota = cuota;
	}
	
	public double getInteres() {
		return interes;
	}
	
	public void setInteres(double interes) {
		this.interes = interes;
	}
	
	public double getAmortizacion() {
		return amortizacion;
	}
	
	public void setAmortizacion(double amortizacion) {
		this.amortizacion = amortizacion;
	}
	
	public double getSaldo() {
		return saldo;
	}
	
	public void setSaldo(double saldo) {
		this.saldo = saldo;
	}
	
	public double getSeguro() {
		return seguro;
	}
	
	public void setSeguro(double seguro) {
		this.seguro = seguro;
	}
	
	public double getIva() {
		return iva;
	}
	
	public void setIva(double iva) {
		this.iva = iva;
	}
	
	public double getCuotaTotal() {
		return cuotaTotal;
	}
	
	public void setCuotaTotal(double cuotaTotal) {
		this.cuotaTotal = cuotaTotal;
	}
	
	public double getCuotaSinIva() {
		return cuotaSinIva;
	}
	
	public void setCuotaSinIva(double cuotaSinIva) {
		this.cuotaSinIva = cuotaSinIva;
	}
	
	public LocalDate getVencimientoCuota() {
		return vencimientoCuota;
	}
	
	public void setVencimientoCuota(LocalDate vencimientoCuota) {
		this.vencimientoCuota = vencimientoCuota;
	}
	
	@Override
	public String toString() {
		// Prints every field in declaration order. The doubles print with Double.toString, and the
		// date prints in ISO form or as null.
		return "SimulacionCreditoCuota{" +
				"numero=" + numero +
				", capital=" + capital +
				", cuota=" + cuota +
				", interes=" + interes +
				", amortizacion=" + amortizacion +
				", saldo=" + saldo +
				", seguro=" + seguro +
				", iva=" + iva +
				", cuotaTotal=" + cuotaTotal +
				", cuotaSinIva=" + cuotaSinIva +
				", vencimientoCuota=" + vencimientoCuota +
				'}';
	}
}
